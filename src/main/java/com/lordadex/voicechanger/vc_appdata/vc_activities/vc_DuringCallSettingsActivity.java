/*
 * Settings screen that opens the incoming and outgoing call voice settings when its row is tapped.
 * It also constructs InterAd with this activity and a BannerAd for its adContainer.
 */
package com.lordadex.voicechanger.vc_appdata.vc_activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.vc_Adclass.BannerAd;
import com.lordadex.voicechanger.vc_Adclass.InterAd;

public class vc_DuringCallSettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_during_call_settings);

        new InterAd(vc_DuringCallSettingsActivity.this);

        final RelativeLayout layIncCallSettings = findViewById(R.id.layIncCallSettings);
        layIncCallSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(vc_DuringCallSettingsActivity.this, vc_IncOutCallSettingActivity.class));

            }
        });

        // Runs after setContentView, so findViewById can return the adContainer view that BannerAd
        // searches.
        new BannerAd(vc_DuringCallSettingsActivity.this, findViewById(R.id.adContainer));

    }


    /**
     * The public (View) signature is the form a layout onClick attribute needs.
     */
    public void goBack(View view) {
        finish();
    }
}
