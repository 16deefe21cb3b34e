/*
 * Treats null and the empty string as empty; whitespace alone counts as text.
 */
package com.lordadex.voicechanger.vc_appdata.vc_utils;

public class vc_StringUtils {

    public static boolean isEmptyString(String text) {
        return text == null || text.equals("");
    }
}
