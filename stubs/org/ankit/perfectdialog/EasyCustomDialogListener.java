/*
 * Stand-in for the perfectdialog library's listener, which no registry here serves.
 * Only what AppExitAlert calls: execute(), run when a dialog button is pressed.
 */
package org.ankit.perfectdialog;

public interface EasyCustomDialogListener {
    void execute();
}
