/*
 * Shows a dialog with a single text field and passes the entered text to the editor's updateText.
 * The soft keyboard is opened for the field when the dialog appears. It is hidden again when the
 * user confirms non-empty text or presses Cancel.
 */
package com.elririo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;

import com.quarevex.EditorVariables;
import com.calnodor.utils.CustomToast;
import com.calnodor.utils.DeviceKeyBoard;

public class TextAlert {

    /**
     * Alert to get the text from the user
     */
    public static void showTextAlert(final EditorVariables editorFragment, String title, String message) {
        final AlertDialog alert = new AlertDialog.Builder(editorFragment.getActivity()).create();

        alert.setTitle(title);

        // Neither outside touches nor the back key can dismiss the dialog, so only its two buttons
        // close it.
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);


        // The same field is reused whenever the dialog is re-shown after empty input.
        final EditText input = new EditText(editorFragment.getActivity());
        alert.setView(input);

        alert.setButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String valueText = input.getText().toString();
                // Empty input: a button click dismisses the dialog after this handler returns, so it
                // is shown again, with the same EditText and keyboard, once that has run.
                // Whitespace-only text is accepted.
                if (valueText.equalsIgnoreCase("")) {
                    CustomToast.showToastCenter(editorFragment.getActivity(), "Enter text first then click submit");
                    DeviceKeyBoard.openKeyboard(editorFragment.getActivity(), input);
                    new Handler().post(new Runnable() {
                        public void run() {
                            alert.show();
                        }
                    });
                } else {
                    // The text is passed exactly as typed, without trimming.
                    editorFragment.updateText(valueText);
                    DeviceKeyBoard.hideViewKeyBoard(editorFragment.getActivity(), input);
                }
            }
        });
        // The second button only hides the keyboard; updateText is not called, so the editor's
        // text is left unchanged.
        alert.setButton2("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                DeviceKeyBoard.hideViewKeyBoard(editorFragment.getActivity(), input);
            }
        });

        DeviceKeyBoard.openKeyboard(editorFragment.getActivity(), input);
        alert.show();
    }
}
