/*
 * One static listener shared across the app. notifyCompleted hands a string array to it, so the
 * listener must be set before any notify call.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack;

public class vc_CompletionEvent {
    public static CompletionListener listener;

    public interface CompletionListener {

        void eventCompleted(String[] strArray);
    }

    public static void notifyCompleted(String[] res) {
        listener.eventCompleted(res);
    }
}
