/*
 * Landing menu with two buttons: one opens the list of saved creations, the other the during-call
 * voice settings. Each tap starts the target screen with a plain explicit intent. Neither handler
 * finishes this activity, so pressing back on either target screen returns here.
 */
package com.lordadex.voicechanger.vc_appdata.vc_activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lordadex.voicechanger.R;

public class vc_LandingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        findViewById(R.id.btnMyCreations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(vc_LandingActivity.this, vc_MyCreationActivity.class));
            }
        });
        findViewById(R.id.btnCallSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(vc_LandingActivity.this, vc_DuringCallSettingsActivity.class));
            }
        });
    }
}
