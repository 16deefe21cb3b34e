/*
 * Builds a borderless dialog from the dialog_prepare layout and shows it at once, with its message
 * text shown or hidden by the builder's flag. The dialog is kept in the public static
 * progressDialog so other code can close it later. Each build replaces that reference.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lordadex.voicechanger.R;

public class vc_ProgressDialog {
    private static Activity activity;
    public static Dialog progressDialog;
    private boolean cancelable;

    private vc_ProgressDialog(Builder builder) {
        activity = builder.activity;
        this.cancelable = builder.cancelable;
    }

    public static class Builder {
        public boolean showMessage = true;
        Activity activity;
        public boolean cancelable;
        private TextView textView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public final vc_ProgressDialog build() {
            progressDialog = new Dialog(this.activity);
            // The no-title feature has to be requested before setContentView, or the platform
            // throws.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets only the layout's own shapes show.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(this.cancelable);
            progressDialog.setContentView(R.layout.dialog_prepare);
            this.textView = progressDialog.findViewById(R.id.messagedsn);
            // showMessage defaults to true, while cancelable defaults to false.
            if (this.showMessage) {
                this.textView.setVisibility(View.VISIBLE);
            } else {
                this.textView.setVisibility(View.GONE);
            }
            progressDialog.show();
            return new vc_ProgressDialog(this);
        }

    }
}
