/*
 * Plays one audio file whose path arrives in the launching intent's "selectedsong" extra, shows
 * its elapsed and total time on a seek bar, and lets the user set it as the ringtone or
 * notification sound or share it. onCreate prepares and starts the player, then starts a loop in
 * which updateProgress moves the seek bar and elapsed label and reposts itself through
 * progressUpdater every 100 ms until onDestroy removes it. The field playState is shared by the
 * play/pause button, the seek bar listener, the completion listener and the share action: 0 means
 * playing and 1 means paused or finished. Ringtone and notification requests may first pass
 * through the system write-settings screen, and isRingtoneSelect records which one was asked for
 * so onActivityResult can run the matching apply method. Both apply methods look up the file's
 * MediaStore row by path, insert or update it, and point the default sound at the resulting URI.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.vc_Adclass.InterAd;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MusicPlayActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton, playPauseButton;
    MediaPlayer mediaPlayer;
    SeekBar seekBar;
    String selectedSongPath, songName;
    TextView totalTimeView, songTitleView, currentTimeView;
    LinearLayout ring_info_phone, ring_info_notifill, share_file;
    /**
     * Request code for the write-settings screen; onActivityResult acts only on results carrying
     * this value.
     */
    private final int CODE_WRITE_SETTINGS_PERMISSION = 123;
    AlertDialog.Builder alertBuilder;
    Boolean isRingtoneSelect;
    Handler handler;
    /**
     * Starts at 0 because onCreate starts playback right away; every handler that pauses sets 1
     * and every one that resumes sets 0.
     */
    int playState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_music_play);
        new InterAd(this);


        backButton = findViewById(R.id.back2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        handler = new Handler();
        playState = 0;
        isRingtoneSelect = false;
        ring_info_phone = findViewById(R.id.ring_info_phone);
        ring_info_phone.setOnClickListener(this);
        ring_info_notifill = findViewById(R.id.ring_info_notifill);
        ring_info_notifill.setOnClickListener(this);
        share_file = findViewById(R.id.share_file);
        share_file.setOnClickListener(this);
        seekBar = findViewById(R.id.seek_bar);
        playPauseButton = findViewById(R.id.playpuase);
        totalTimeView = findViewById(R.id.totaltime);
        songTitleView = findViewById(R.id.songtitle);
        currentTimeView = findViewById(R.id.currenttime);

        alertBuilder = new AlertDialog.Builder(this);


        mediaPlayer = new MediaPlayer();
        selectedSongPath = getIntent().getStringExtra("selectedsong");
        if (selectedSongPath.equals("")) {
            finish();
        }

        try {
            File file = new File(selectedSongPath);
            // Drops the last four characters of the file name for the title, so "voice.mp3" shows
            // as "voice".
            songName = file.getName().substring(0, file.getName().length() - 4);
            songTitleView.setText(songName);
            mediaPlayer.setDataSource(selectedSongPath);
            // prepare is synchronous, so getDuration and start below are valid only once it
            // returns; any failure in this block jumps to the catch and leaves the screen without
            // playback or timer.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The seek bar's range is in milliseconds, so getCurrentPosition can be written to it
            // directly and a dragged progress value passed straight to seekTo.
            seekBar.setMax(mediaPlayer.getDuration());

            // Splits the duration into whole minutes and leftover seconds: 125000 ms gives 2
            // minutes and 125 − 120 = 5 seconds, shown as "02:05".
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getDuration());
            int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getDuration()) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getDuration()))
            );

            String songDuration = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            totalTimeView.setText(songDuration);



            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips between playing and paused, swapping the icon so it shows the action
                    // the next tap will take.
                    if (playState == 0) {
                        playPauseButton.setImageResource(R.drawable.play);
                        mediaPlayer.pause();
                        playState = 1;
                    } else {
                        playPauseButton.setImageResource(R.drawable.unnamed);
                        mediaPlayer.start();
                        playState = 0;
                    }
                }
            });


            seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.playpause), PorterDuff.Mode.SRC_IN);
            // The thumb drawable is tinted only on API 16 and later; older devices keep the
            // default thumb colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                seekBar.getThumb().setColorFilter(getResources().getColor(R.color.playpause), PorterDuff.Mode.SRC_IN);
            }

            seekBar.setOnSeekBarChangeListener(seekBarListener);
            // After playback ends the player is reset and prepared again on the same file, so a
            // later tap on play, which sees playState 1 and calls start, replays from the
            // beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playPauseButton.setImageResource(R.drawable.play);
                    playState = 1;
                    mediaPlayer.reset();
                    try {
                        mediaPlayer.setDataSource(selectedSongPath);
                        mediaPlayer.prepare();
                    } catch (Exception e) {

                    }
                }
            });
            // First call of the refresh loop; each call schedules the next one.
            updateProgress();
        } catch (Exception e) {
            Log.e("===", "onCreate: "+e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Pads single-digit values with a leading zero: 7 becomes "07", 12 stays "12", and 100 stays
     * "100".
     */
    public static String padTwoDigits(int num) {
        return (num >= 10) ? String.valueOf(num) : "0" + num;
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Only drags by the user seek the player; the progress that updateProgress sets every
            // 100 ms also fires this callback and must not cause a seek.
            if (fromUser) {
                mediaPlayer.seekTo(progress);
                seekBar.setProgress(progress);
                int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition());
                int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getCurrentPosition()) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition())));

                String elapsedTime = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
                currentTimeView.setText(elapsedTime);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Pauses during a drag only if the track was playing, so audio does not jump around
            // while the thumb moves.
            if (playState == 0) {
                mediaPlayer.pause();
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Resumes after the drag only when the user had not paused, matching the pause in
            // onStartTrackingTouch.
            if (playState != 1) {
                mediaPlayer.start();
            }
        }
    };
    /**
     * Reposted by updateProgress itself, so the loop runs until onDestroy removes it.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Reads the player's position once per tick for the bar and again for the minutes:seconds
     * label, then schedules the next tick.
     */
    public final void updateProgress() {
        try {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition());
            int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getCurrentPosition()) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition())));

            String elapsedTime = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            currentTimeView.setText(elapsedTime);
            // The next tick is posted only after the updates succeed; an exception skips the
            // repost and ends the loop.
            handler.postDelayed(progressUpdater, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // Stops playback before the activity finishes; the player is released later in onDestroy.
        mediaPlayer.stop();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the 100 ms refresh loop and frees the player with the screen.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three action buttons registered in onCreate to this shared listener.
        switch (v.getId()) {
            case R.id.ring_info_phone:
                saveAsRingtone();
                break;
            case R.id.ring_info_notifill:
                saveAsNotification();
                break;
            case R.id.share_file:
                // Sharing pauses playback and sets playState to 1 so the button and later seek-bar
                // drags treat the track as paused.
                mediaPlayer.pause();
                playPauseButton.setImageResource(R.drawable.play);
                playState = 1;

                File fileWithinMyDir = new File(selectedSongPath);

                // Builds a File for the same path from its parent directory and name.
                File sourceFile =
                        new File(new File(selectedSongPath).getParentFile(), fileWithinMyDir.getName());

                // The authority is the package name plus ".provider", which has to match a
                // FileProvider declared for this app, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(
                        this, getApplicationContext().getPackageName() + ".provider", sourceFile);

                if (sourceFile.exists()) {
                    if (sourceFile.isFile()) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        if (fileWithinMyDir.getName().endsWith(".mp3")) {
                            share.setType("audio/mp3");
                        } else {
                            share.setType("audio/*");
                        }
                        share.putExtra(Intent.EXTRA_STREAM, contentUri);
                        startActivity(Intent.createChooser(share, "Share Via"));
                    }
                }
        }
    }


    private void saveAsRingtone() {
        try {
            // Remembers which action was asked for, so the settings screen's result can run the
            // matching apply method.
            isRingtoneSelect = true;
            // Before API 23 there is no write-settings check, so the ringtone is applied at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                applyRingtone();
            } else {
                if (Settings.System.canWrite(this)) {
                    applyRingtone();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the ringtone only when the path names an existing regular file; otherwise it does
     * nothing and shows no message.
     */
    private void applyRingtone() {
        File fileWithinMyDir = new File(selectedSongPath);

        File sourceFile =
                new File(new File(selectedSongPath).getParentFile(), fileWithinMyDir.getName());

        // ===== SET AS RINGTONE
        if (sourceFile.isFile()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, sourceFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            Uri uri;

            // A null or empty id means MediaStore has no row for this path, so a new row is
            // inserted and the insert's returned URI is used.
            if (isEmptyString(getIdFromContentUri(sourceFile.getAbsolutePath()))) {
                Uri newUri = MediaStore.Audio.Media.getContentUriForPath(sourceFile.getAbsolutePath());
                uri = getContentResolver().insert(newUri, values);
            } else {
                Uri newUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String existingId = getIdFromContentUri(sourceFile.getAbsolutePath());
                getContentResolver().update(newUri, values, "_id = ?", new String[]{existingId});
                uri = Uri.parse(String.format("content://media/external/audio/media/%1$s", existingId));
            }
            // Writes the chosen URI as the system's default ringtone, which needs the
            // write-settings permission checked in saveAsRingtone.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
            Toast.makeText(MusicPlayActivity.this, "Set as ringtone successfully", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveAsNotification() {
        try {
            // false selects the notification path when the settings screen's result arrives.
            isRingtoneSelect = false;
            // Same permission flow as saveAsRingtone, with the flag set to false before any
            // possible trip to the settings screen.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                applyNotification();
            } else {
                if (Settings.System.canWrite(this)) {
                    applyNotification();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Mirrors applyRingtone step by step, but flags the row with IS_NOTIFICATION and sets the
     * default notification sound instead of the ringtone.
     */
    private void applyNotification() {
        File fileWithinMyDir = new File(selectedSongPath);
        File sourceFile =
                new File(new File(selectedSongPath).getParentFile(), fileWithinMyDir.getName());

        // ===== SET AS NOTIFICATION
        if (sourceFile.isFile()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, sourceFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            Uri uri;

            // The path is looked up in MediaStore; no row leads to an insert, a found row leads to
            // an update by _id.
            if (isEmptyString(getIdFromContentUri(sourceFile.getAbsolutePath()))) {
                Uri newUri = MediaStore.Audio.Media.getContentUriForPath(sourceFile.getAbsolutePath());
                uri = getContentResolver().insert(newUri, values);
            } else {
                Uri newUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String existingId = getIdFromContentUri(sourceFile.getAbsolutePath());
                getContentResolver().update(newUri, values, "_id = ?", new String[]{existingId});
                uri = Uri.parse(String.format("content://media/external/audio/media/%1$s", existingId));
            }
            // Sets the default notification sound to the inserted or updated row.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, uri);
            Toast.makeText(MusicPlayActivity.this, "Set as notification sound successfully", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The system settings screen returns no grant, so canWrite tells whether it was allowed.
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && Settings.System.canWrite(this)) {
            Toast.makeText(MusicPlayActivity.this, "PERMISSION GRANTED", Toast.LENGTH_SHORT).show();
            // Runs the action the user first tapped, as recorded by saveAsRingtone or
            // saveAsNotification.
            if (isRingtoneSelect) {
                applyRingtone();
            } else {
                applyNotification();
            }
        }

    }

    /**
     * Finds the _id of the external audio row whose _data column equals the given path and returns
     * it as a string, or null when the path is null, no row matches or the query throws; the
     * cursor is closed on both the found and not-found branches.
     */
    private String getIdFromContentUri(String path) {
        if (path == null) {
            return null;
        }
        try {
            String[] projection = {"_id"};
            Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_data = ?", new String[]{path}, null);
            if (c != null && c.moveToFirst()) {
                // Only the first matching row is used if several rows share the path.
                String id = c.getString(c.getColumnIndex(projection[0]));
                c.close();
                return id;
            } else {
                if (c != null) {
                    c.close();
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Treats null and "" the same, which is how both apply methods read a missing MediaStore id.
     */
    public static boolean isEmptyString(String message) {
        return (message == null || message.equals(""));
    }

}
