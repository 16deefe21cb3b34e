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
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack.vc_b_c_class;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack.vc_d_c_class;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack.vc_e_c_class;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack.vc_a_e_class;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack.vc_b_e_class;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack.vc_c_e_class;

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

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File file(String name, long length) throws Exception {
        File file = temp.newFile(name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        return file;
    }

    @Test
    public void readInfoGivesTheDurationAsMinutesAndSeconds() throws Exception {
        File song = file("song.mp3", 2048);
        ShadowMediaMetadataRetriever.addMetadata(song.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        assertEquals("02:05", vc_c_e_class.readInfo(song).duration);

        assertEquals("00:00", vc_c_e_class.readInfo(file("blank.mp3", 0)).duration);
        File broken = file("broken.mp3", 0);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IllegalArgumentException());
        assertEquals("00:00", vc_c_e_class.readInfo(broken).duration);
    }

    @Test
    public void readInfoSizeBands() throws Exception {
        assertEquals("500.00 Bytes", vc_c_e_class.readInfo(file("a", 500)).sizeText);
        assertEquals("2.00 KB", vc_c_e_class.readInfo(file("k", 2048)).sizeText);
        assertEquals("1048576.00 Bytes", vc_c_e_class.readInfo(file("b", 1048576)).sizeText);
        assertEquals("2.50 MB", vc_c_e_class.readInfo(file("c", 2621440)).sizeText);
    }

    @Test
    public void deleteRecursiveRemovesTheWholeTree() throws Exception {
        File root = temp.newFolder("root");
        new File(root, "sub/deeper").mkdirs();
        new File(root, "sub/deeper/a.mp3").createNewFile();
        new File(root, "b.mp3").createNewFile();
        vc_a_e_class.deleteRecursive(root);
        assertFalse(root.exists());
    }

    @Test
    public void progressDialogShowsWithOrWithoutItsMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        vc_d_c_class.Builder builder = new vc_d_c_class.Builder(activity);
        builder.build();
        assertTrue(vc_d_c_class.progressDialog.isShowing());
        assertEquals(View.VISIBLE, vc_d_c_class.progressDialog.findViewById(R.id.messagedsn).getVisibility());

        builder.showMessage = false;
        builder.build();
        assertEquals(View.GONE, vc_d_c_class.progressDialog.findViewById(R.id.messagedsn).getVisibility());
    }

    @Test
    public void dialogButtonsCallBackAndDismiss() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new vc_b_c_class.Builder(activity);
        String[] said = new String[1];
        vc_b_c_class.Builder.callback = text -> said[0] = text;
        vc_b_c_class.Builder.cancelCallback = text -> said[0] = text;
        Dialog dialog = new Dialog(activity);
        dialog.show();
        EditText input = new EditText(activity);

        new vc_b_c_class.Builder.PositiveClickListener(input, dialog).onClick(null);
        assertEquals("No Text Found", ShadowToast.getTextOfLatestToast());
        assertNull(said[0]);
        assertTrue(dialog.isShowing());

        input.setText("hello");
        new vc_b_c_class.Builder.PositiveClickListener(input, dialog).onClick(null);
        ShadowLooper.idleMainLooper();
        assertEquals("hello", said[0]);
        assertFalse(dialog.isShowing());

        dialog.show();
        new vc_b_c_class.Builder.CancelClickListener(dialog).onClick(null);
        ShadowLooper.idleMainLooper();
        assertEquals("em", said[0]);
        assertFalse(dialog.isShowing());

        dialog.show();
        new vc_e_c_class.DismissClickListener(dialog).onClick(null);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notifyCompletedReachesTheListener() {
        String[][] got = new String[1][];
        vc_b_e_class.listener = result -> got[0] = result;
        vc_b_e_class.notifyCompleted(new String[]{"done"});
        assertArrayEquals(new String[]{"done"}, got[0]);
    }
}
