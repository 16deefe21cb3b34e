/*
 * Robolectric tests for the share screen of one saved voice. The screen reads the static Glob
 * fields that the setup fills before each activity is created. Each test builds a fresh
 * vc_ShareActivity, clicks its views and checks the effects through shadows: player state, toasts,
 * started intents, rows in a TestMediaStore table, default ringtone URIs and stored preferences.
 * The rate dialog tests depend on the dialog_count preference and the Glob.dialog flag. The
 * app-share and rating tests turn on activity checking, so an intent with no installed handler
 * fails.
 */
package com.lordadex.voicechanger.vc_appdata.vc_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.karumi.dexter.DexterActivity;
import com.lordadex.voicechanger.FileProviderRoots;
import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.TestMediaStore;
import com.lordadex.voicechanger.vc_splashdata.TokanData.Glob;
import com.lordadex.voicechanger.vc_splashdata.activity.vc_MainActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Jobs 10 to 15: the share screen of one saved voice. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Application context, used for preferences, the package manager shadow and intents started
     * outside the activity.
     */
    private Application app;
    private File voice;

    /**
     * Creates the voice file empty, under the external storage folder named by Glob.app_name, and
     * points Glob.voice_path and Glob.voice_name at it before any test builds the activity.
     */
    @Before
    public void saveVoice() throws Exception {
        FileProviderRoots.forget();
        app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        folder.mkdirs();
        voice = new File(folder, "voice.mp3");
        voice.createNewFile();
        Glob.voice_path = voice.getAbsolutePath();
        Glob.voice_name = voice.getName();
        // This flag is set for every test; the rating test sets it again before its second open.
        Glob.dialog = true;
        // ShadowMediaPlayer only accepts data sources it has media info for, so the path is
        // registered with a 5000 ms duration before the activity's player loads it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Glob.voice_path), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    private static String text(vc_ShareActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next queued started intent, so calls made one after another read intents in the
     * order the activity started them.
     */
    private static String started(vc_ShareActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheVoiceAndPlaysAndPausesIt() {
        // The lambda may only capture effectively final locals, so a one-element array lets it
        // hand out the shadow of the player the activity creates.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        vc_ShareActivity activity = Robolectric.setupActivity(vc_ShareActivity.class);
        // The label drops ".mp3" from voice.mp3, while the location view shows the full absolute
        // path.
        assertEquals("File Name : voice", text(activity, R.id.txt_voicetitle));
        assertEquals(voice.getAbsolutePath(), text(activity, R.id.txt_voicelocation));

        ImageView play = activity.findViewById(R.id.btn_play);
        // The first click starts playback of Glob.voice_path and swaps the button background to
        // R.drawable.unnamed; the second click pauses it and restores R.drawable.play.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(DataSource.toDataSource(Glob.voice_path), player[0].getDataSource());
        assertEquals(R.drawable.unnamed, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
        assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void nameLabelDropsOnlyTheLastExtension() {
        // Each pair is a stored name and its expected label. "a.b.mp3" loses only ".mp3". A name
        // with no extension ("voice"), or with nothing before it (".mp3"), gives the literal text
        // null.
        String[][] cases = {{"a.b.mp3", "File Name : a.b"}, {"voice", "File Name : null"}, {".mp3", "File Name : null"}};
        for (String[] c : cases) {
            Glob.voice_name = c[0];
            assertEquals(c[1], text(Robolectric.setupActivity(vc_ShareActivity.class), R.id.txt_voicetitle));
        }
    }

    @Test
    public void setsTonesForTheFileRebuiltFromTheFolderAndName() {
        TestMediaStore store = TestMediaStore.install();
        // The path now names another file in the same folder, yet the row written below holds
        // voice.mp3. The file is therefore built from the parent folder of Glob.voice_path plus
        // Glob.voice_name, for example <folder>/recording.wav becomes <folder>/voice.mp3.
        Glob.voice_path = new File(voice.getParentFile(), "recording.wav").getAbsolutePath();
        vc_ShareActivity activity = Robolectric.setupActivity(vc_ShareActivity.class);

        activity.findViewById(R.id.lyt_setringtone).performClick();
        assertEquals("Ringtone Set Successfully", ShadowToast.getTextOfLatestToast());
        // The first tone inserts the row, which gets _id 1, so the default ringtone URI ends in
        // "1".
        assertEquals(voice.getAbsolutePath(), DatabaseUtils.stringForQuery(store.db, "SELECT _data FROM audio WHERE is_ringtone = 1", null));
        assertEquals("1", RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).getLastPathSegment());

        activity.findViewById(R.id.lyt_setnotification).performClick();
        assertEquals("Set as notification sound successfully", ShadowToast.getTextOfLatestToast());
        // Setting the notification reuses the row from the ringtone step instead of adding one,
        // and the default notification URI points at that same row.
        assertEquals(1, store.rows());
        assertEquals(Uri.parse("content://media/external/audio/media/1"), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void withoutWriteSettingsOpensTheSystemScreenThenAppliesOnReturn() {
        TestMediaStore.install();
        vc_ShareActivity activity = Robolectric.setupActivity(vc_ShareActivity.class);
        // With the write-settings app op errored, the app may not change system settings, so the
        // click below must send the user to the system screen instead.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);

        activity.findViewById(R.id.lyt_setnotification).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.lordadex.voicechanger"), intent.getData());
        // Nothing is set while the permission is missing.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));

        // The user allows it there and comes back: the system screen gives no result code.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // RESULT_CANCELED is delivered on purpose. The notification is still applied, so the
        // decision rests on the permission state after return, not on the result code.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("Set as notification sound successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void moreSharesThroughAChooser() {
        vc_ShareActivity activity = Robolectric.setupActivity(vc_ShareActivity.class);
        activity.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is wrapped in a chooser, and the inner intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mp3", share.getType());
        // A file: URI would throw FileUriExposedException from Android 7 on.
        assertEquals(FileProvider.getUriForFile(activity, "com.lordadex.voicechanger.provider", voice), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void appSharesGoToThatAppOrSayItIsMissing() throws Exception {
        // With activity checking on, starting an intent that no installed activity resolves
        // throws. Facebook and Instagram are not installed here, so their clicks end in toasts
        // instead.
        shadowOf(app).checkActivities(true);
        // Only WhatsApp is installed, with an ACTION_SEND filter for any audio type.
        install("com.whatsapp", Intent.ACTION_SEND, "audio/*", null);
        vc_ShareActivity activity = Robolectric.setupActivity(vc_ShareActivity.class);

        activity.findViewById(R.id.ivWhatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The stream goes out as a content URI, not a file path.
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        activity.findViewById(R.id.ivFacebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ivInsta).performClick();
        assertEquals("Instragram doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    /** Installs an app whose one activity takes the action with that type or data scheme. */
    private void install(String pkg, String action, String type, String scheme) throws Exception {
        // Each fake app has one activity, named after its package.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so a filter without it
        // would never match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        } else {
            filter.addDataScheme(scheme);
        }
        // The activity must be registered first, because the shadow package manager throws
        // NameNotFoundException for filters on an unknown component; that is one reason the method
        // throws Exception.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void homeAndBackOpenMainAndAlbumOpensMyCreations() {
        vc_ShareActivity activity = Robolectric.setupActivity(vc_ShareActivity.class);
        activity.findViewById(R.id.icHome).performClick();
        assertEquals(vc_MainActivity.class.getName(), started(activity));
        // Back also leads to the main screen instead of only closing this one.
        activity.onBackPressed();
        assertEquals(vc_MainActivity.class.getName(), started(activity));
        activity.findViewById(R.id.icAlbum).performClick();
        assertEquals(vc_MyCreationActivity.class.getName(), started(activity));
    }

    /**
     * Builds a new share activity and gives the main looper 100 ms, so a delayed show can happen.
     * Returns the latest dialog only when it is showing and holds R.id.rate_bar, otherwise null,
     * so no other dialog is taken for the rate dialog.
     */
    private static Dialog rateDialogOnOpen() {
        Robolectric.setupActivity(vc_ShareActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rate_bar) != null ? dialog : null;
    }

    @Test
    public void rateDialogComesOnEveryFifthOpenUntilRated() {
        // A new install reads count 1, so the first open shows the dialog.
        Dialog dialog = rateDialogOnOpen();
        assertNotNull(dialog);
        // Showing the dialog advances the counter by one, from 1 to 2.
        assertEquals(2, Glob.getPref(app, "dialog_count"));
        dialog.dismiss();

        // At a count of 5 the open shows no dialog and resets the counter to 1. The next open, at
        // 1, shows it again; the dereference below would throw otherwise.
        Glob.setPref(app, "dialog_count", 5);
        assertNull(rateDialogOnOpen());
        assertEquals(1, Glob.getPref(app, "dialog_count"));

        // The rate button stops the counting for good.
        dialog = rateDialogOnOpen();
        // The looper is run before the checks, so any posted dismissal has happened. The counter
        // stays at 1 after the click.
        dialog.findViewById(R.id.rate).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(Glob.getBoolPref(app, "isRated"));
        assertEquals(1, Glob.getPref(app, "dialog_count"));
    }

    @Test
    public void ratingOpensTheStoreOrElseItsWebPage() throws Exception {
        // At first only a browser for https is installed and nothing handles market:, so a rating
        // of 4 opens the store's web page instead.
        shadowOf(app).checkActivities(true);
        install("com.example.browser", Intent.ACTION_VIEW, null, "https");
        Dialog dialog = rateDialogOnOpen();
        ((SimpleRatingBar) dialog.findViewById(R.id.rate_bar)).setRating(4);
        // Setting the rating alone starts the page. The intent is read from the application's
        // shadow because it was started through the application.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.lordadex.voicechanger"), shadowOf(app).getNextStartedActivity().getData());
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // Once a store app handles market:, a rating of 5 opens the market: URI directly. The flag
        // and a count of 1 are set again so that the next open shows the dialog.
        install("com.android.vending", Intent.ACTION_VIEW, null, "market");
        Glob.dialog = true;
        Glob.setPref(app, "dialog_count", 1);
        ((SimpleRatingBar) rateDialogOnOpen().findViewById(R.id.rate_bar)).setRating(5);
        assertEquals(Uri.parse("market://details?id=com.lordadex.voicechanger"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void storagePermissionOpensMyCreationsOnlyWhenGranted() {
        vc_ShareActivity denied = Robolectric.setupActivity(vc_ShareActivity.class);
        // Without the storage permissions, the request runs through Dexter's own activity. That
        // activity is built from the started intent so its permission result can be delivered by
        // hand.
        denied.openCreationsWithPermission();
        Intent check = shadowOf(denied).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, check).setup().get();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Queued intents are cleared so the check below sees only what follows the denial.
        shadowOf(denied).clearNextStartedActivities();
        dexter.onRequestPermissionsResult(42, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(denied).getNextStartedActivity());
        assertFalse(denied.isFinishing());

        // With both permissions granted before the open, no result needs delivering by hand: the
        // call opens My Creations and finishes the share screen.
        shadowOf(app).grantPermissions(permissions);
        vc_ShareActivity granted = Robolectric.setupActivity(vc_ShareActivity.class);
        granted.openCreationsWithPermission();
        assertEquals(vc_MyCreationActivity.class.getName(), started(granted));
        assertTrue(granted.isFinishing());
    }
}
