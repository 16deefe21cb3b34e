/*
 * Shows a finished voice recording, whose name and path come from the shared Glob fields
 * voice_name and voice_path. The user can play it, share it, or make it the device ringtone or
 * notification sound. Playback runs through one MediaPlayer: startAudioPlaying creates it,
 * pauseAudioPlaying keeps it, and stopAudioPlaying releases it, with isPlaying and the play button
 * image kept in step. Sharing and tone setting rebuild the file from the parent folder of
 * voice_path plus voice_name. On Android M and later, setting a tone may first detour through the
 * system write-settings screen, after which onActivityResult completes it, and each creation also
 * advances a counter that decides when a rating dialog appears.
 */
package com.lordadex.voicechanger.vc_appdata.vc_activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.vc_Adclass.BannerAd;
import com.lordadex.voicechanger.vc_appdata.vc_utils.vc_DBLog;
import com.lordadex.voicechanger.vc_appdata.vc_utils.vc_StringUtils;
import com.lordadex.voicechanger.vc_splashdata.TokanData.Glob;
import com.lordadex.voicechanger.vc_splashdata.activity.vc_MainActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Registered as the click listener for the play, tone, share and home views, and a single switch
 * on the view id routes each tap.
 */
public class vc_ShareActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "vc_ShareActivity";
    LinearLayout btnRingtone, btnNotification;
    ImageView btnPlay;
    TextView tvVoiceName, tvVoiceLocation;
    /**
     * Rebuilt on every share tap, so it only holds the file from the most recent share attempt.
     */
    File mOutPutFile;
    private MediaPlayer mPlayer;
    /**
     * Mirrors whether mPlayer is actively playing. The play button toggles on this flag rather
     * than on the player, so every start, pause and stop path must update it.
     */
    private boolean isPlaying;
    private boolean isRingtoneSelect;
    private ImageView ivHome, icAlbum, ivMore, ivFacebook, ivWhatsapp, ivInsta;
    /**
     * Request code matched in onActivityResult to recognise the return from the system
     * write-settings screen.
     */
    private final int CODE_WRITE_SETTINGS_PERMISSION = 123;
    /**
     * Static, so the value read from preferences is shared by every instance of this activity
     * within the process.
     */
    static int dialogCount;
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);

        ivHome = findViewById(R.id.icHome);
        icAlbum = findViewById(R.id.icAlbum);


        ivMore = findViewById(R.id.ivMore);
        ivFacebook = findViewById(R.id.ivFacebook);
        ivInsta = findViewById(R.id.ivInsta);
        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        btnPlay = findViewById(R.id.btn_play);
        btnRingtone = findViewById(R.id.lyt_setringtone);
        btnNotification = findViewById(R.id.lyt_setnotification);
        tvVoiceName = findViewById(R.id.txt_voicetitle);
        tvVoiceLocation = findViewById(R.id.txt_voicelocation);

        btnPlay.setOnClickListener(this);
        btnRingtone.setOnClickListener(this);
        btnNotification.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivWhatsapp.setOnClickListener(this);
        try {
            String val = null;
            // Strips the extension for display: for "voice.mp3", lastIndexOf finds the dot at 5
            // and val becomes "voice". Only a dot after the first character triggers the cut, so a
            // name with no dot, or starting with its only dot, leaves val null and the label shows
            // the text null.
            if (Glob.voice_name.indexOf(".") > 0) {
                val = Glob.voice_name.substring(0, Glob.voice_name.lastIndexOf("."));
            }

            tvVoiceName.setText("File Name : " + val);
            tvVoiceLocation.setText(Glob.voice_path + "");

            // A marquee-style TextView only scrolls while selected, so this lets a long path
            // scroll.
            tvVoiceLocation.setSelected(true);
        } catch (Exception e) {
        }
        ivHome.setVisibility(View.VISIBLE);
        // This listener replaces the activity-wide one set above, whose switch has no case for
        // this id.
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(vc_ShareActivity.this, vc_MainActivity.class);
                // CLEAR_TOP reuses an existing main activity in the back stack and closes anything
                // above it, and finish removes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        icAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(vc_ShareActivity.this, vc_MyCreationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // The banner loads into adContainer, and the instance is not kept in a field.
        new BannerAd(this, findViewById(R.id.adContainer));
        // Runs on each creation, so each visit to this screen advances the rating counter.
        rateus();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_play:
                // Pausing keeps the player and its position, so the next tap resumes instead of
                // restarting.
                if (isPlaying) {
                    pauseAudioPlaying();
                } else {
                    String strAudio = Glob.voice_path;
                    startAudioPlaying(strAudio);
                }
                break;
            case R.id.lyt_setnotification:
                setAsNotification();
                break;
            case R.id.lyt_setringtone:
                setAsRingtone();
                break;
            case R.id.ivMore:
                // The shared file is the voice_name entry in the folder holding voice_path, so
                // both fields must point at the same recording folder. getUriForFile needs a
                // FileProvider declared with the authority package name plus ".provider", and it
                // throws for a file outside that provider's configured paths.
                mOutPutFile = new File(new File(Glob.voice_path).getParentFile(), Glob.voice_name);
                if (mOutPutFile.exists() && mOutPutFile.isFile()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // An .mp3 suffix gets a specific audio type, and anything else is sent as
                    // generic audio.
                    if (Glob.voice_name.endsWith(".mp3"))
                        intent.setType("audio/mp3");
                    else {
                        intent.setType("audio/*");
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", mOutPutFile));
                    // The chooser offers every installed app that accepts the audio type.
                    startActivity(Intent.createChooser(intent, "Share Via"));
                }
                break;
            case R.id.ivFacebook:
                mOutPutFile = new File(new File(Glob.voice_path).getParentFile(),
                        Glob.voice_name);
                // If the file is missing, the tap does nothing and shows no message.
                if (mOutPutFile.exists() && mOutPutFile.isFile()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    if (Glob.voice_name.endsWith(".mp3"))
                        intent.setType("audio/mp3");
                    else {
                        intent.setType("audio/*");
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", mOutPutFile));
                    try {
                        // setPackage pins the send to one app. If that app is absent,
                        // startActivity throws ActivityNotFoundException, which is caught here and
                        // reported in a toast.
                        intent.setPackage("com.facebook.katana");
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }

                break;

            case R.id.ivInsta:

                mOutPutFile = new File(new File(Glob.voice_path).getParentFile(),
                        Glob.voice_name);
                if (mOutPutFile.exists() && mOutPutFile.isFile()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    if (Glob.voice_name.endsWith(".mp3"))
                        intent.setType("audio/mp3");
                    else {
                        intent.setType("audio/*");
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", mOutPutFile));
                    try {
                        // Same pinned-send pattern, with a different target package.
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.ivWhatsapp:
                mOutPutFile = new File(new File(Glob.voice_path).getParentFile(),
                        Glob.voice_name);
                if (mOutPutFile.exists() && mOutPutFile.isFile()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    if (Glob.voice_name.endsWith(".mp3"))
                        intent.setType("audio/mp3");
                    else {
                        intent.setType("audio/*");
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", mOutPutFile));
                    try {
                        // Same pinned-send pattern, with a different target package.
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }
                break;

        }
    }

    private void startAudioPlaying(String strAudio) {
        // An empty path or an already playing player makes this a no-op.
        if (!vc_StringUtils.isEmptyString(strAudio) && !isPlaying) {
            // With no player yet, one is built and prepared synchronously, which blocks the main
            // thread until the file is ready. An existing player was only paused and is resumed
            // where it stopped.
            if (mPlayer == null) {
                try {
                    mPlayer = new MediaPlayer();
                    mPlayer.setDataSource(strAudio);
                    mPlayer.prepare();
                    mPlayer.start();
                    btnPlay.setBackgroundResource(R.drawable.unnamed);
                    isPlaying = true;
                    // A completion or error releases the player through stopAudioPlaying, so the
                    // next tap builds a fresh one from the start, and the button returns to the
                    // play image.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            stopAudioPlaying();
                            btnPlay.setBackgroundResource(R.drawable.play);
                        }
                    });

                    mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            stopAudioPlaying();
                            btnPlay.setBackgroundResource(R.drawable.play);
                            // Returning false lets MediaPlayer also fire its completion callback,
                            // which repeats the release. By then mPlayer is null, so
                            // stopAudioPlaying only clears the flag.
                            return false;
                        }
                    });
                } catch (IOException e) {
                    // On a prepare failure, the player is released and the flag cleared. The
                    // button image is unchanged because it is only switched after start succeeds.
                    vc_DBLog.logDebug(TAG, "prepare() failed");
                    stopAudioPlaying();
                }
            } else {
                if (!mPlayer.isPlaying()) {
                    mPlayer.start();
                    isPlaying = true;
                    btnPlay.setBackgroundResource(R.drawable.unnamed);
                }
            }
        }
    }

    public void stopAudioPlaying() {
        // Release frees the native player, and nulling it makes startAudioPlaying create a new one
        // next time, playing from the beginning.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        isPlaying = false;
    }

    private void pauseAudioPlaying() {
        // Also checks the player's own state, so a player that has already finished is not paused.
        if (isPlaying && mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPlaying = false;
            btnPlay.setBackgroundResource(R.drawable.play);
        }
    }

    private void setAsNotification() {
        try {
            // This records which tone onActivityResult applies.
            isRingtoneSelect = false;
            // Below M, writing system settings needs only the manifest permission, so the tone is
            // applied at once. From M on, canWrite must be true, or the user is sent to the
            // per-app settings screen and the result arrives in onActivityResult. Any exception
            // here, including one from applyNotification, is swallowed without a message.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                applyNotification();
            } else if (Settings.System.canWrite(this)) {
                applyNotification();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Registers the file in MediaStore marked as a notification sound, then points the default
     * notification tone at its content URI.
     */
    private void applyNotification() {
        final File NT = new File(new File(Glob.voice_path).getParentFile(),
                Glob.voice_name);


        ContentValues values = new ContentValues();
        //set the Data column to the path string.
        values.put(MediaStore.MediaColumns.DATA, NT.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        Uri uri;
        // Looks the file up by path. With no row, the file is inserted and insert returns the new
        // URI. An existing row is updated in place, and its URI is built from the row id, so id 42
        // gives the external audio media URI ending in /42.
        if (vc_StringUtils.isEmptyString(getIdFromContentUri(NT.getAbsolutePath()))) {
            // Insert it into the database
            Uri newUri = MediaStore.Audio.Media.getContentUriForPath(NT
                    .getAbsolutePath());
            uri = getContentResolver().insert(newUri, values);
        } else {
            String id = getIdFromContentUri(NT.getAbsolutePath());
            getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Audio.Media._ID + " = ?", new String[]{id});
            uri = Uri.parse(String.format("content://media/external/audio/media/%1$s", id));
        }
        // Writing this default relies on the write-settings permission checked in
        // setAsNotification.
        RingtoneManager.setActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_NOTIFICATION, uri);

        Toast.makeText(this, "Set as notification sound successfully", Toast.LENGTH_SHORT).show();
    }


    private void setAsRingtone() {
        try {
            // Set before any branch so that onActivityResult applies a ringtone if the settings
            // screen is opened.
            isRingtoneSelect = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                applyRingtone();
            } else if (Settings.System.canWrite(this)) {
                applyRingtone();
            } else {
                final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same steps as applyNotification, but flags the row as a ringtone and sets the default
     * ringtone.
     */
    private void applyRingtone() {
        final File NT = new File(new File(Glob.voice_path).getParentFile(),
                Glob.voice_name);
        ContentValues values = new ContentValues();
        //Set the value of the typical media columns in values
        values.put(MediaStore.MediaColumns.DATA, NT.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        Uri uri;
        if (vc_StringUtils.isEmptyString(getIdFromContentUri(NT.getAbsolutePath()))) {
            //Insert it into the database
            Uri newUri = MediaStore.Audio.Media.getContentUriForPath(NT
                    .getAbsolutePath());
            uri = getContentResolver().insert(newUri, values);
        } else {
            String id = getIdFromContentUri(NT.getAbsolutePath());
            getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Audio.Media._ID + " = ?", new String[]{id});
            uri = Uri.parse(String.format("content://media/external/audio/media/%1$s", id));
        }
        RingtoneManager.setActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE, uri);

        Toast.makeText(this, "Ringtone Set Successfully", Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode ties this result to the WRITE_SETTINGS request. The system screen returns no
        // grant, so canWrite tells whether it was allowed. The tone chosen by the last tap is then
        // applied.
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && Settings.System.canWrite(this)) {
            Toast.makeText(this, "PERMISSION GRANTED", Toast.LENGTH_SHORT).show();
            if (isRingtoneSelect) {
                applyRingtone();
            } else {
                applyNotification();
            }
        }
    }


    /**
     * Returns the MediaStore row id for a file path as text. It returns null when the path is
     * null, no row matches, or the query throws, and callers treat that empty result as a signal
     * to insert. Only the first matching row is used.
     */
    private String getIdFromContentUri(String soundFilePath) {
        if (soundFilePath == null) {
            return null;
        }
        try {
            String[] projection = {MediaStore.Audio.Media._ID};
            Cursor c = getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.MediaColumns.DATA + " = ?",
                    new String[]{soundFilePath}, null);
            // The cursor is closed on both the found and the not-found path.
            if (c != null && c.moveToFirst()) {
                String id = c.getString(c.getColumnIndex(projection[0]));
                c.close();
                return id;
            }
            if (c != null) {
                c.close();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //rate us dialog
    private void rateus() {
        // The count is stored under "dialog_count", and the dialog is offered only when it equals
        // 1.
        dialogCount = Glob.getPref(vc_ShareActivity.this, "dialog_count");
        Log.d(TAG, "onCreate: pref" + dialogCount);
        if (dialogCount == 1) {
            if (!isFinishing()) {
                Log.d(TAG, "onCreate: pref");
                Handler handler = new Handler();
                // Posted with a 100 ms delay. isFinishing is checked again when it runs because
                // the activity may have closed during the wait.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showRateDialog();
                        }
                    }
                }, 100);
            }

        }

        // The counter only advances while "isRated" is true, and it cycles from 1 to 5. For
        // example, a stored 5 becomes 6, wraps to 1 and is saved, so the next visit offers the
        // dialog again: once every five visits. Once isRated is false, the count stays at its last
        // saved value.
        if (Glob.getBoolPref(vc_ShareActivity.this, "isRated")) {
            dialogCount++;

            if (dialogCount == 6) {
                dialogCount = 1;
            }
            Glob.setPref(vc_ShareActivity.this, "dialog_count", dialogCount);
        }
    }
    /**
     * Asks for read and write external storage together through Dexter. The creations screen opens
     * only when both are granted, and nothing happens on denial.
     */
    public void openCreationsWithPermission() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @SuppressLint("ObsoleteSdkInt")
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {


                        if (report.areAllPermissionsGranted()) {
                            Intent intent = new Intent(vc_ShareActivity.this, vc_MyCreationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request straight away, without showing any rationale to
                        // the user.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }
    @Override
    public void onBackPressed() {
        // Routes back to the main screen instead of the previous one.
        Intent intent = new Intent(vc_ShareActivity.this, vc_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    public void showRateDialog() {

        // A translucent dialog sized to the real display metrics, which include the system bar
        // areas, that back presses and outside taps cannot close.
        final Dialog dialog = new Dialog(vc_ShareActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);

        dialog.setContentView(R.layout.rate_dialog);
        SimpleRatingBar simpleRatingBar = dialog.findViewById(R.id.rate_bar);
        // Any rating change, whatever its value, opens the store and closes the dialog. Setting
        // Glob.dialog to false keeps later calls in this process from showing it.
        simpleRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

                gotoStore();
                Glob.dialog = false;
                dialog.dismiss();
            }
        });
        TextView rateButton = dialog.findViewById(R.id.rate);
        // This button closes the dialog without opening the store. It clears isRated and resets
        // the count to 1, so the counter no longer advances on later visits.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glob.dialog = false;
                Glob.setBoolPref(vc_ShareActivity.this, "isRated", false);
                Glob.setPref(vc_ShareActivity.this, "dialog_count", 1);
                dialog.cancel();
            }
        });
        // Showing is gated on Glob.dialog, so while it is false no dialog appears.
        if (Glob.dialog) {
            dialog.show();
        }


    }

    public void gotoStore() {
        // Tries the store app's URI first, and NEW_TASK with CLEAR_TASK opens the store in its own
        // fresh task. When no app handles that URI, it falls back to the store's web page,
        // launched without those flags.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback but keeps the player, so returning and tapping play
        // resumes.
        pauseAudioPlaying();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and clears isPlaying when the activity is destroyed.
        stopAudioPlaying();
    }
}
