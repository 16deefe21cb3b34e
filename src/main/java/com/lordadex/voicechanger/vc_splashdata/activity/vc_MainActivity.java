/*
 * Launcher screen whose Start button asks, through the Dexter library, for storage read and write
 * permission. It opens the landing menu only when both are granted. If either is refused nothing
 * happens, so the user stays here and can tap again. This screen is not finished, so backing out
 * of the landing menu returns to it.
 */
package com.lordadex.voicechanger.vc_splashdata.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.vc_appdata.vc_activities.vc_LandingActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class vc_MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When both permissions are already granted, Dexter reports them without
                // prompting; the start test reaches the landing screen this way.
                Dexter.withActivity(vc_MainActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The app opens only when both storage permissions are granted.
                                if (report.areAllPermissionsGranted()) {
                                    startActivity(new Intent(vc_MainActivity.this, vc_LandingActivity.class));
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // No explanation is shown; the request simply continues to the
                                // system prompt.
                                token.continuePermissionRequest();
                            }
                        })
                        .check();
            }
        });
    }
}
