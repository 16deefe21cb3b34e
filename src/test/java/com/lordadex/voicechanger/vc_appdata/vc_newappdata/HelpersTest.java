/*
 * Robolectric tests for small helpers: the audio info reader, recursive delete, the progress and
 * input dialog builders with their click listeners, and the completion event. Files are made at
 * exact lengths in a temporary folder so size labels can be checked. Media metadata is faked
 * through ShadowMediaMetadataRetriever. Callbacks and the progress dialog live in static fields,
 * so each check reads the state the last call left there.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;

import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack.vc_InputDialog;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack.vc_ProgressDialog;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack.vc_DismissHelper;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack.vc_FileUtils;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack.vc_CompletionEvent;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack.vc_AudioInfoReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;

/** Job 20: the helper classes that callers use. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * TemporaryFolder makes a fresh folder for each test and deletes it afterwards, so file names
     * may repeat across tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File file(String name, long length) throws Exception {
        File file = temp.newFile(name);
        // setLength sizes the file without writing data, for example 2048 bytes for the 2.00 KB
        // case.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        return file;
    }

    @Test
    public void readInfoGivesTheDurationAsMinutesAndSeconds() throws Exception {
        File song = file("song.mp3", 2048);
        // 125000 ms is 125 s, which is 2 minutes and 5 seconds, shown as "02:05".
        ShadowMediaMetadataRetriever.addMetadata(song.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        assertEquals("02:05", vc_AudioInfoReader.readInfo(song).duration);

        // An empty file with no metadata and a file whose read throws both fall back to "00:00".
        assertEquals("00:00", vc_AudioInfoReader.readInfo(file("blank.mp3", 0)).duration);
        File broken = file("broken.mp3", 0);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IllegalArgumentException());
        assertEquals("00:00", vc_AudioInfoReader.readInfo(broken).duration);
    }

    @Test
    public void readInfoSizeBands() throws Exception {
        // 500 stays in bytes, and 2048 / 1024 gives 2.00 KB. Exactly 1048576 is still shown in
        // bytes, while 2621440 / 1048576 gives 2.50 MB; every value has two decimals.
        assertEquals("500.00 Bytes", vc_AudioInfoReader.readInfo(file("a", 500)).sizeText);
        assertEquals("2.00 KB", vc_AudioInfoReader.readInfo(file("k", 2048)).sizeText);
        assertEquals("1048576.00 Bytes", vc_AudioInfoReader.readInfo(file("b", 1048576)).sizeText);
        assertEquals("2.50 MB", vc_AudioInfoReader.readInfo(file("c", 2621440)).sizeText);
    }

    @Test
    public void deleteRecursiveRemovesTheWholeTree() throws Exception {
        File root = temp.newFolder("root");
        // The tree holds a nested folder and files at two depths. File.delete fails on a non-empty
        // folder, so contents must go before their folder.
        new File(root, "sub/deeper").mkdirs();
        new File(root, "sub/deeper/a.mp3").createNewFile();
        new File(root, "b.mp3").createNewFile();
        vc_FileUtils.deleteRecursive(root);
        assertFalse(root.exists());
    }

    @Test
    public void progressDialogShowsWithOrWithoutItsMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // One builder is reused. Each build leaves its dialog in the static progressDialog field,
        // and showMessage decides whether R.id.messagedsn is visible or gone.
        vc_ProgressDialog.Builder builder = new vc_ProgressDialog.Builder(activity);
        builder.build();
        assertTrue(vc_ProgressDialog.progressDialog.isShowing());
        assertEquals(View.VISIBLE, vc_ProgressDialog.progressDialog.findViewById(R.id.messagedsn).getVisibility());

        builder.showMessage = false;
        builder.build();
        assertEquals(View.GONE, vc_ProgressDialog.progressDialog.findViewById(R.id.messagedsn).getVisibility());
    }

    @Test
    public void dialogButtonsCallBackAndDismiss() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // callback and cancelCallback are static on Builder, so they are set after the builder
        // exists, and every listener below reports through them.
        new vc_InputDialog.Builder(activity);
        String[] said = new String[1];
        vc_InputDialog.Builder.callback = text -> said[0] = text;
        vc_InputDialog.Builder.cancelCallback = text -> said[0] = text;
        Dialog dialog = new Dialog(activity);
        dialog.show();
        EditText input = new EditText(activity);

        // Empty input only shows a toast: no callback runs and the dialog stays open.
        new vc_InputDialog.Builder.PositiveClickListener(input, dialog).onClick(null);
        assertEquals("No Text Found", ShadowToast.getTextOfLatestToast());
        assertNull(said[0]);
        assertTrue(dialog.isShowing());

        input.setText("hello");
        new vc_InputDialog.Builder.PositiveClickListener(input, dialog).onClick(null);
        // The looper is run so any posted work finishes before the callback and the dialog are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("hello", said[0]);
        assertFalse(dialog.isShowing());

        dialog.show();
        new vc_InputDialog.Builder.CancelClickListener(dialog).onClick(null);
        ShadowLooper.idleMainLooper();
        // The cancel listener passes "em" to cancelCallback, not the input text.
        assertEquals("em", said[0]);
        assertFalse(dialog.isShowing());

        dialog.show();
        new vc_DismissHelper.DismissClickListener(dialog).onClick(null);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notifyCompletedReachesTheListener() {
        String[][] got = new String[1][];
        // The static listener receives an array with the same contents as the one passed to
        // notifyCompleted.
        vc_CompletionEvent.listener = result -> got[0] = result;
        vc_CompletionEvent.notifyCompleted(new String[]{"done"});
        assertArrayEquals(new String[]{"done"}, got[0]);
    }
}
