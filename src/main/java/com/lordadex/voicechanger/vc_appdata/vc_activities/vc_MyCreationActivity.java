/*
 * Lists the saved .mp3 recordings in a folder named after Glob.app_name at the root of external
 * storage. The user can open one in MusicPlayActivity or delete it after a confirmation dialog.
 * onCreate resolves the folder, filters its files and turns each file name into a vc_CreationItem
 * shown by vc_CreationAdapter. The click and delete callbacks index the same creations list by
 * adapter position, so the list and the adapter must change together. Back always returns to
 * vc_LandingActivity with CLEAR_TOP.
 */
package com.lordadex.voicechanger.vc_appdata.vc_activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.vc_Adclass.BannerAd;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.MusicPlayActivity;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_adapter.vc_CreationAdapter;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_b_pack.vc_CreationItem;
import com.lordadex.voicechanger.vc_splashdata.TokanData.Glob;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class vc_MyCreationActivity extends AppCompatActivity {


    ImageView imgBack;

    /**
     * One item per listed file. Its title is the bare file name, which is joined with directory
     * again whenever a full path is needed.
     */
    public ArrayList<vc_CreationItem> creations;
    vc_CreationAdapter adapter;
    /**
     * Folder that is both listed and used to rebuild file paths for playing and deleting.
     */
    private File directory;

    private LinearLayout emptyView;

    /**
     * Raw result of listFiles after filtering.
     */
    public File[] files;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_mycreation);


        imgBack = findViewById(R.id.imgBack);

        emptyView = findViewById(R.id.emptyview);


        // Example: with a storage root of /storage/emulated/0 and an app_name of Voice, directory
        // becomes /storage/emulated/0/Voice/.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String s = "/" + Glob.app_name + "/";
        directory = new File(filePath + s);
        if (!directory.exists()) {
            boolean wasCreated = directory.mkdir();
            if (wasCreated) {
                directory.mkdirs();
            } else {
                Log.e("Error", "Cannot make Directory");
            }
        }
        // Keeps only regular entries whose names end in ".mp3". The match is case-sensitive, so
        // "take.MP3" is left out.
        files = directory.listFiles(new FileFilter() {
            @Override
            public final boolean accept(File pathname) {
                if (pathname.isDirectory()) {
                    return false;
                }
                return isMp3File(pathname);
            }
        });
        creations = new ArrayList<>();
        // listFiles gives null when the folder cannot be read, and the list then stays empty.
        if (files != null && files.length > 0) {

            for (int i = 0; i < files.length; i++) {
                // Every item gets the same icon and background; only the name differs. Rows follow
                // the order listFiles returns, which is not guaranteed to be sorted.
                creations.add(new vc_CreationItem(R.drawable.ic_music, R.drawable.bg_round_1, files[i].getName()));
            }
        }

        RecyclerView recyclerView_CM = findViewById(R.id.recycler_view_saved);
        recyclerView_CM.setHasFixedSize(true);
        recyclerView_CM.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_CM.setItemAnimator(new DefaultItemAnimator());
        adapter = new vc_CreationAdapter(creations);

        recyclerView_CM.setAdapter(adapter);
        // Visibility is chosen once here from the initial count: an empty folder shows emptyView
        // in place of the list.
        if (creations.size() == 0) {
            recyclerView_CM.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView_CM.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter reports the tapped position, which is read from creations to get the file
        // name.
        adapter.clickListener = new vc_CreationAdapter.ItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                Intent intent = new Intent(vc_MyCreationActivity.this, MusicPlayActivity.class);
                // The full path is rebuilt from directory and the stored title and passed under
                // the "selectedsong" key.
                intent.putExtra("selectedsong", new File(directory, creations.get(position).title).getAbsolutePath());
                startActivity(intent);
            }
        };

        // Assigned through the class name, so this is a static field shared by all
        // vc_CreationAdapter instances.
        vc_CreationAdapter.deleteListener = new vc_CreationAdapter.DeleteListener() {
            @Override
            public final void onDelete(int position) {


                AlertDialog.Builder builder = new AlertDialog.Builder(vc_MyCreationActivity.this);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure to delete this audioeffect?");
                builder.setPositiveButton(R.string.title_ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Entries with a null or empty title are left untouched, both on disk and
                        // in the list.
                        if (!isEmptyString(creations.get(position).title)) {
                            File file = new File(directory, creations.get(position).title);
                            // Only an existing regular file is deleted, but the row is removed
                            // from the list either way.
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                            creations.remove(position);
                            // notifyItemRemoved animates the removed row, and
                            // notifyItemRangeChanged rebinds the rows after it so their positions
                            // are current. Example: deleting position 1 of 4 leaves 3 items and
                            // refreshes from position 1 with a count of 3.
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, creations.size());

                        }
                    }
                });

                builder.setNegativeButton(R.string.title_cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without changing any files or the list.
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        };


        new BannerAd(vc_MyCreationActivity.this, findViewById(R.id.adContainer));
    }
    /**
     * Returns true only for null or "". A whitespace string such as " " counts as non-empty.
     */
    public static boolean isEmptyString(String text) {
        if (text == null || text.equals("")) {
            return true;
        }
        return false;
    }
    /**
     * Checks the file name, not the full path, with a case-sensitive suffix test.
     */
    public static boolean isMp3File(File pathname) {
        String path = pathname.getName();
        return path.endsWith(".mp3");
    }
    /**
     * Both branches start vc_LandingActivity with CLEAR_TOP and finish this screen. The backshare
     * branch also resets that global flag to false.
     */
    @Override
    public void onBackPressed() {

        if (Glob.backshare) {
            Intent intent = new Intent(this, vc_LandingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            Glob.backshare = false;
        } else {
            Intent intent = new Intent(this, vc_LandingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
