/*
 * Supplies a click listener that closes the dialog it was given, whichever view was clicked.
 * Extending the completion-event class gives it that class's static listener and notify method.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack;

import android.app.Dialog;
import android.view.View;

import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack.vc_CompletionEvent;

public class vc_DismissHelper extends vc_CompletionEvent {

    public static class DismissClickListener implements View.OnClickListener {
        final Dialog dialog;

        public DismissClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        public final void onClick(View view) {
            this.dialog.dismiss();
        }
    }
}
