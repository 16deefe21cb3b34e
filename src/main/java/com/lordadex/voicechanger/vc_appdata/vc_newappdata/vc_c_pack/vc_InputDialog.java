/*
 * Holds the parts of a text-entry dialog: a builder that gathers texts and callbacks, and click
 * listeners for its confirm and cancel buttons. The activity and both callbacks live in static
 * fields of the builder, so every builder and dialog shares them. Constructing a new builder
 * replaces the activity that all of them see. The listeners read those static fields at click
 * time, so the callbacks must be assigned before either button is pressed.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class vc_InputDialog {
    private static Activity activity;
    private vc_TextCallback positiveCallback;
    private vc_TextCallback negativeCallback;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String hint;
    private String defaultValue;
    private boolean cancelable;

    /**
     * Copies the per-instance texts from the builder, but takes the activity and both callbacks
     * from the builder class's static fields.
     */
    private vc_InputDialog(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        activity = Builder.activity;
        this.positiveCallback = Builder.callback;
        this.negativeCallback = Builder.cancelCallback;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.hint = builder.hint;
        this.defaultValue = builder.defaultValue;
        this.cancelable = builder.cancelable;
    }

    public static class Builder {
        public static Activity activity;
        public static vc_TextCallback callback;
        public static vc_TextCallback cancelCallback;
        public String extraText;
        public String message;
        public String defaultValue;
        public String title;
        public String hint;
        public String positiveText;
        public String negativeText;
        public boolean cancelable;

        public Builder(Activity activity) {
            Builder.activity = activity;
        }

        public static class PositiveClickListener implements View.OnClickListener {
            final EditText editText;
            final Dialog dialog;

            public PositiveClickListener(EditText editText, Dialog dialog) {
                this.editText = editText;
                this.dialog = dialog;
            }

            public final void onClick(View view) {
                // An empty entry shows a toast and leaves the dialog open. Any other text, even
                // one made only of spaces, goes to the callback before the dialog closes.
                if (this.editText.getText().toString().equals("")) {
                    Toast.makeText(Builder.activity, "No Text Found", Toast.LENGTH_SHORT).show();
                    return;
                }

                Builder.callback.OnClick(this.editText.getText().toString());
                this.dialog.dismiss();
            }
        }

        public static class CancelClickListener implements View.OnClickListener {
            final Dialog dialog;

            public CancelClickListener(Dialog dialog) {
                this.dialog = dialog;
            }

            public final void onClick(View view) {
                // The cancel callback receives a fixed string rather than the typed text.
                Builder.cancelCallback.OnClick("em");
                this.dialog.dismiss();
            }

        }

    }

}
