/*
 * Thin wrapper that writes one debug-level message to the Android log.
 */
package com.lordadex.voicechanger.vc_appdata.vc_utils;

import android.util.Log;

public class vc_DBLog {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
