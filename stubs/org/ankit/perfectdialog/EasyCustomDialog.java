/*
 * Stand-in for the perfectdialog library's EasyCustomDialog, which no registry here serves.
 * Only what AppExitAlert calls: a Builder that shows a real platform dialog with the header, the
 * message and two buttons, each of which calls its listener's execute().
 */
package org.ankit.perfectdialog;

import android.app.Activity;
import android.app.AlertDialog;

public class EasyCustomDialog {

    public static class Builder {
        private final Activity activity;
        private final String message;
        private String header, positiveText, negativeText;
        private EasyCustomDialogListener confirmListener, cancelListener;

        public Builder(Activity activity, String message) {
            this.activity = activity;
            this.message = message;
        }

        public Builder setHeader(String header) {
            this.header = header;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negativeText = text;
            return this;
        }

        public Builder onConfirm(EasyCustomDialogListener listener) {
            confirmListener = listener;
            return this;
        }

        public Builder onCancel(EasyCustomDialogListener listener) {
            cancelListener = listener;
            return this;
        }

        public void build() {
            new AlertDialog.Builder(activity)
                    .setTitle(header)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positiveText, (dialog, which) -> confirmListener.execute())
                    .setNegativeButton(negativeText, (dialog, which) -> cancelListener.execute())
                    .show();
        }
    }
}
