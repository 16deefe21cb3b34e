/*
 * Lets the user pick one of four voice types by tapping a circle. Each tap plays a short raw
 * sample, updates the label and paints the chosen circle yellow and the other three white. A
 * single MediaPlayer field holds the current sample, and it is released before each new sample, in
 * goBack and in onDestroy, so only one sample plays at a time. A banner ad is loaded into
 * adContainer.
 */
package com.lordadex.voicechanger.vc_appdata.vc_activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.vc_Adclass.BannerAd;

public class vc_IncOutCallSettingActivity extends AppCompatActivity {

    TextView tvSelectedVoice;

    /**
     * Tap targets; circle n plays sample "Soundn".
     */
    RelativeLayout layCircle1;
    RelativeLayout layCircle2;
    RelativeLayout layCircle3;
    RelativeLayout layCircle4;

    /**
     * Highlight backgrounds; layColor n is painted yellow when circle n is chosen.
     */
    RelativeLayout layColor1;
    RelativeLayout layColor2;
    RelativeLayout layColor3;
    RelativeLayout layColor4;

    /**
     * Null whenever no sample is loaded; releaseMediaPlayer resets it to null.
     */
    MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_inc_out_call_setting);


        tvSelectedVoice = findViewById(R.id.tvSelectedVoice);

        layCircle1 = findViewById(R.id.layCircle1);
        layCircle2 = findViewById(R.id.layCircle2);
        layCircle3 = findViewById(R.id.layCircle3);
        layCircle4 = findViewById(R.id.layCircle4);

        layColor1 = findViewById(R.id.layColor1);
        layColor2 = findViewById(R.id.layColor2);
        layColor3 = findViewById(R.id.layColor3);
        layColor4 = findViewById(R.id.layColor4);

        // The keys "Sound1" to "Sound4" must match the case labels in playSounds exactly, or
        // nothing is selected.
        layCircle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSounds("Sound1");
            }
        });

        layCircle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSounds("Sound2");
            }
        });

        layCircle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSounds("Sound3");
            }
        });

        layCircle4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSounds("Sound4");
            }
        });

        new BannerAd(this, findViewById(R.id.adContainer));

    }

    /**
     * A second call does nothing because of the null check, so every exit path can call it without
     * tracking state.
     */
    private void releaseMediaPlayer() {

        if (mediaPlayer != null) {

            // stop comes before release so playback halts before the native resources are freed.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen is destroyed, so a sample does not keep playing after
        // the activity is gone.
        releaseMediaPlayer();
    }

    /**
     * Tapping a new circle stops the old sample first, picks a raw resource by key, updates the UI
     * and starts the new sample.
     */
    public void playSounds(String s) {
        try {
            releaseMediaPlayer();
            int id = 0;
            // Example: "Sound3" selects robot_voice_type, sets the label to Robot and paints
            // layColor3 yellow and layColor1, 2 and 4 white.
            switch (s) {
                case "Sound1":
                    id = R.raw.prank_voice_type;
                    tvSelectedVoice.setText("Selected Voice Type : Alien");
                    layColor1.setBackgroundResource(R.drawable.circle_shape_yellow_color);
                    layColor2.setBackgroundResource(R.drawable.circle_shape_white_color);
                    layColor3.setBackgroundResource(R.drawable.circle_shape_white_color);
                    layColor4.setBackgroundResource(R.drawable.circle_shape_white_color);
                    break;
                case "Sound2":
                    id = R.raw.young_girl_voice_type;
                    tvSelectedVoice.setText("Selected Voice Type : Young Girl");
                    layColor1.setBackgroundResource(R.drawable.circle_shape_white_color);
                    layColor2.setBackgroundResource(R.drawable.circle_shape_yellow_color);
                    layColor3.setBackgroundResource(R.drawable.circle_shape_white_color);
                    layColor4.setBackgroundResource(R.drawable.circle_shape_white_color);
                    break;
                case "Sound3":
                    id = R.raw.robot_voice_type;
                    tvSelectedVoice.setText("Selected Voice Type : Robot");
                    layColor1.setBackgroundResource(R.drawable.circle_shape_white_color);
                    layColor2.setBackgroundResource(R.drawable.circle_shape_white_color);
                    layColor3.setBackgroundResource(R.drawable.circle_shape_yellow_color);
                    layColor4.setBackgroundResource(R.drawable.circle_shape_white_color);
                    break;
                case "Sound4":
                    id = R.raw.mature_lady_voice_type;
                    tvSelectedVoice.setText("Selected Voice Type : Mature Lady");
                    layColor1.setBackgroundResource(R.drawable.circle_shape_white_color);
                    layColor2.setBackgroundResource(R.drawable.circle_shape_white_color);
                    layColor3.setBackgroundResource(R.drawable.circle_shape_white_color);
                    layColor4.setBackgroundResource(R.drawable.circle_shape_yellow_color);
                    break;

                default:
                    break;
            }
            // MediaPlayer.create prepares the player synchronously. Any exception from creating or
            // starting it is caught below, leaving the screen without playback.
            mediaPlayer = MediaPlayer.create(this, id);
            mediaPlayer.start();
        } catch (Exception e) {

        }
    }

    /**
     * Releasing here stops the sound at once instead of waiting for onDestroy.
     */
    public void goBack(View view) {
        releaseMediaPlayer();
        finish();
    }
}
