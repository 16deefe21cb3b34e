/*
 * Robolectric tests for the saved-creations screen, working on a real folder named after
 * Glob.app_name in the test's external storage. They cover which files are listed, the empty view,
 * tapping a row to open the player with the file's absolute path, asking before a delete, and the
 * back icon. Helpers create empty files, open the screen and let posted work finish, force a
 * layout so row views exist, and read the path the player was opened with.
 */
package com.lordadex.voicechanger.vc_appdata.vc_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.MusicPlayActivity;
import com.lordadex.voicechanger.vc_splashdata.TokanData.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Jobs 3 to 6: the list of creations, opening, deleting and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    private File folder;

    /**
     * Robolectric gives each test its own external storage, so the folder starts empty every time.
     */
    @Before
    public void makeFolder() {
        folder = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        folder.mkdirs();
    }

    private File voice(String name) throws Exception {
        File file = new File(folder, name);
        // An empty file is enough for these tests, which check only names and paths.
        file.createNewFile();
        return file;
    }

    private RecyclerView open(vc_MyCreationActivity[] out) {
        out[0] = Robolectric.setupActivity(vc_MyCreationActivity.class);
        // Idling runs any work the activity posted to the main thread before the list is read.
        ShadowLooper.idleMainLooper();
        return out[0].findViewById(R.id.recycler_view_saved);
    }

    private static View row(RecyclerView list, int position) {
        // An explicit measure and layout at 320 by 480 pixels makes sure row holders exist, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.home_list_title)).getText().toString();
    }

    private static String openedSong(vc_MyCreationActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The player receives the file path in the "selectedsong" extra.
        return intent.getStringExtra("selectedsong");
    }

    @Test
    public void listsOnlyMp3FilesAndOpensTheTappedOne() throws Exception {
        voice("a.mp3");
        voice("b.mp3");
        voice("c.wav");
        // A directory with an mp3 name and a wav file must both be left out, so the expected count
        // is 2.
        new File(folder, "d.mp3").mkdir();
        vc_MyCreationActivity[] activity = new vc_MyCreationActivity[1];
        RecyclerView list = open(activity);

        assertEquals(View.GONE, activity[0].findViewById(R.id.emptyview).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // The titles are compared as a set because the test makes no assumption about row order.
        Set<String> titles = new HashSet<>();
        titles.add(title(row(list, 0)));
        titles.add(title(row(list, 1)));
        assertEquals(Set.of("a.mp3", "b.mp3"), titles);

        View second = row(list, 1);
        second.performClick();
        // Comparing against the row's own title checks that the tap opens the file shown in that
        // row, not just any file.
        assertEquals(new File(folder, title(second)).getAbsolutePath(), openedSong(activity[0]));
    }

    @Test
    public void emptyOrUnreadableFolderShowsTheEmptyView() throws Exception {
        vc_MyCreationActivity[] activity = new vc_MyCreationActivity[1];
        RecyclerView list = open(activity);
        assertEquals(View.VISIBLE, activity[0].findViewById(R.id.emptyview).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // A file where the folder should be cannot be listed.
        folder.delete();
        folder.createNewFile();
        list = open(activity);
        assertEquals(View.VISIBLE, activity[0].findViewById(R.id.emptyview).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndItsRow() throws Exception {
        voice("a.mp3");
        voice("b.mp3");
        vc_MyCreationActivity[] activity = new vc_MyCreationActivity[1];
        RecyclerView list = open(activity);

        View first = row(list, 0);
        String deleted = title(first);
        // The long press is used up, so no tap opens the row as well.
        assertTrue(first.performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must leave both the file and its row in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(folder, deleted).exists());
        assertEquals(2, list.getAdapter().getItemCount());

        // Deleting through the row's delete icon must also ask first. Only the positive button
        // removes the file and shrinks the list to one row.
        row(list, 0).findViewById(R.id.delete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(folder, deleted).exists());
        assertEquals(1, list.getAdapter().getItemCount());

        // The row that moved up still opens its own file.
        View left = row(list, 0);
        left.performClick();
        assertEquals(new File(folder, title(left)).getAbsolutePath(), openedSong(activity[0]));
    }

    @Test
    public void backIconOpensTheLandingScreen() {
        vc_MyCreationActivity[] activity = new vc_MyCreationActivity[1];
        open(activity);
        activity[0].findViewById(R.id.imgBack).performClick();
        Intent intent = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(vc_LandingActivity.class.getName(), intent.getComponent().getClassName());
        // The mask isolates CLEAR_TOP, so other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity[0].isFinishing());
    }
}
