/*
 * Deletes a file or a whole directory tree, removing children before their directory, because a
 * directory can only be deleted once it is empty. Failed deletions of files inside a directory are
 * logged; all other results are ignored.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack;

import android.util.Log;

import java.io.File;

public class vc_FileUtils {

    public static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            String[] list = file.list();

            for (String child : list) {
                File childFile = new File(file, child);

                if (childFile.isDirectory()) {
                    deleteRecursive(childFile);
                } else if (!childFile.delete()) {
                    Log.d("DeleteRecursive", "DELETE FAIL");
                }
            }
        }
        file.delete();
    }
}
