/*
 * Robolectric tests for the music player screen, opened on one file passed as the "selectedsong"
 * extra. open() keeps the ActivityController so a test can drive pause, stop and destroy itself.
 * Playback is read through the shadow of the activity's mediaPlayer field, its handler and
 * progressUpdater fields, the play button's drawable and the texts. The tone tests check rows in a
 * TestMediaStore table and the default ringtone URIs; the share test checks the chooser intent and
 * its content URI.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordadex.voicechanger.FileProviderRoots;
import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.TestMediaStore;
import com.lordadex.voicechanger.vc_splashdata.TokanData.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Jobs 7 to 9: the player, setting its file as a tone, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayActivityTest {

    private File song;

    @Before
    public void makeSong() throws Exception {
        FileProviderRoots.forget();
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        folder.mkdirs();
        song = new File(folder, "voice.mp3");
        song.createNewFile();
        // ShadowMediaPlayer needs media info for the path; 125000 ms gives a total time of
        // "02:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    /**
     * Kept from the last open so a test can step the lifecycle through to destroy.
     */
    private ActivityController<MusicPlayActivity> controller;

    private MusicPlayActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class).putExtra("selectedsong", song.getAbsolutePath());
        // setup() runs create, start and resume, and playback has already started when it returns.
        controller = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(MusicPlayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(MusicPlayActivity activity) {
        // Reads the resource id that the ImageView's drawable came from, which tells the play and
        // pause icons apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.playpuase)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTogglesSeeksRewindsAndStops() {
        // Playback starts by itself when the screen opens, and the title drops the extension.
        MusicPlayActivity activity = open();
        ShadowMediaPlayer player = shadowOf(activity.mediaPlayer);
        assertEquals("voice", text(activity, R.id.songtitle));
        assertEquals("02:05", text(activity, R.id.totaltime));
        assertEquals(State.STARTED, player.getState());

        activity.findViewById(R.id.playpuase).performClick();
        assertEquals(State.PAUSED, player.getState());
        assertEquals(R.drawable.play, icon(activity));

        // Seeking while paused, so that the position stays where the user put it.
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // fromUser is true, as for a drag. 61000 ms is 61 s, shown as "01:01", and the 100 ms idle
        // lets the player and the current-time text catch up.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 61000, true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(61000, activity.mediaPlayer.getCurrentPosition());
        assertEquals("01:01", text(activity, R.id.currenttime));

        activity.findViewById(R.id.playpuase).performClick();
        assertEquals(State.STARTED, player.getState());
        assertEquals(R.drawable.unnamed, icon(activity));

        // Resuming at 61000 ms and running 70 s passes the 125000 ms end. After completion the
        // player is expected back in PREPARED at position 0 with the play icon, and one more click
        // starts it again.
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        assertEquals(State.PREPARED, player.getState());
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.play, icon(activity));
        activity.findViewById(R.id.playpuase).performClick();
        assertEquals(State.STARTED, player.getState());

        // Back stops the player. Destroying through the controller releases it to END and leaves
        // no progressUpdater callback on the handler.
        activity.onBackPressed();
        assertEquals(State.STOPPED, player.getState());
        controller.pause().stop().destroy();
        assertEquals(State.END, player.getState());
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
    }

    @Test
    public void setsRingtoneByInsertAndNotificationByUpdate() {
        TestMediaStore store = TestMediaStore.install();
        MusicPlayActivity activity = open();

        // With an empty store, the ringtone click inserts one row for the song, which gets _id 1.
        activity.findViewById(R.id.ring_info_phone).performClick();
        assertEquals("Set as ringtone successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.rows());
        assertEquals(song.getAbsolutePath(), DatabaseUtils.stringForQuery(store.db, "SELECT _data FROM audio WHERE is_ringtone = 1", null));
        assertEquals("1", RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).getLastPathSegment());

        // The path has a row now, so that row is updated instead of a second one inserted.
        activity.findViewById(R.id.ring_info_notifill).performClick();
        assertEquals("Set as notification sound successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.rows());
        assertEquals(1, DatabaseUtils.longForQuery(store.db, "SELECT is_notification FROM audio WHERE _id = 1", null));
        assertEquals(Uri.parse("content://media/external/audio/media/1"), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void withoutWriteSettingsOpensTheSystemScreenThenAppliesOnReturn() {
        TestMediaStore.install();
        MusicPlayActivity activity = open();
        // With the write-settings op errored, clicking a tone sends the user to the system screen
        // for this package and sets no ringtone.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);

        activity.findViewById(R.id.ring_info_phone).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.lordadex.voicechanger"), intent.getData());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        // The user allows it there and comes back: the system screen gives no result code.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // RESULT_CANCELED is delivered on purpose. The ringtone is still applied, so it depends on
        // the permission after return, not on the result code.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("Set as ringtone successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void shareSendsTheFileThroughTheFileProvider() {
        MusicPlayActivity activity = open();
        activity.findViewById(R.id.share_file).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/mp3", share.getType());
        // The stream is a content URI under the app's provider authority, not a file: URI, and its
        // path ends in the file name.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.lordadex.voicechanger.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/voice.mp3"));
    }
}
