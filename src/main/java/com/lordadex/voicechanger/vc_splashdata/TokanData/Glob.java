package com.lordadex.voicechanger.vc_splashdata.TokanData;

import android.content.Context;
import android.content.SharedPreferences;

public class Glob {

    // Name of the folder under external storage that holds the saved voices.
    public static String app_name = "Voice Changer";
    public static boolean backshare = false;
    public static String voice_name;
    public static String voice_path;
    // The rate dialog is shown only while this is true.
    public static boolean dialog = true;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("voicechanger", Context.MODE_PRIVATE);
    }

    // A new install reads 1, so the rate dialog counts from its first step.
    public static int getPref(Context context, String key) {
        return prefs(context).getInt(key, 1);
    }

    public static void setPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    // A new install reads true, so the rate dialog keeps coming until the user rates.
    public static boolean getBoolPref(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
