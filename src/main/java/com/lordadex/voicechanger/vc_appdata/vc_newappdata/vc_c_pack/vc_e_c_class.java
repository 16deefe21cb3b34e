package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack;

import android.app.Dialog;
import android.view.View;

import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack.vc_b_e_class;

public class vc_e_c_class extends vc_b_e_class {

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
