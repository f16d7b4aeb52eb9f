/*
 * Shows confirmation dialogs on an activity. Three helpers send the user to SmoothActivity's main
 * fragment on confirm: two go through the EasyCustomDialog builder and one through a platform
 * AlertDialog. exit instead offers finishing the activity, rating, or dismissing. Each call builds
 * a new dialog, so nothing is shared between calls.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.altetec.camera.editor.R;
import com.altetec.camera.editor.SmoothActivity;

import org.ankit.perfectdialog.EasyCustomDialog;
import org.ankit.perfectdialog.EasyCustomDialogListener;

public class AppExitAlert {

	
	
	public static void exitAlertTest(final SmoothActivity activity,
			String msg, String title) {

		 new EasyCustomDialog.Builder(activity, msg)
				 .setHeader(title)
				 .setPositiveBtnText("OK")
				 .setNegativeBtnText("Cancel")
				 .onConfirm(new EasyCustomDialogListener() {

					@Override
					public void execute() {
						activity.setMainFragment();
					}
				})

				.onCancel(new EasyCustomDialogListener() {

					// Cancel runs no code of its own here.
					@Override
					public void execute() {
						
					}
				})
				
				.build();
	}
	
	public static void exitAlert(final SmoothActivity activity,
			String msg, String title) {

		// Declared final so that the Cancel listener can close this same dialog.
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.setIcon(R.drawable.icon);
		// setButton and setButton2 fill the positive and negative slots. OK switches to the main
		// fragment.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.setMainFragment();

			}
		});
		alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.cancel();

			}
		});
		alertDialog.show();
	}
	
	public static void exitEditorAlert(final SmoothActivity activity,
			String msg, String title) {

		 new EasyCustomDialog.Builder(activity, msg)
				 .setHeader(title)
				 .setPositiveBtnText("Main Menu")
				 .setNegativeBtnText("Back")
				 .onConfirm(new EasyCustomDialogListener() {

					@Override
					public void execute() {
						activity.setMainFragment();
					}
				})

				.onCancel(new EasyCustomDialogListener() {

					// Unlike in exitAlertTest, Back switches to the smooth fragment.
					@Override
					public void execute() {
						activity.setSmoothFragment();
					}
				})
				
				.build();
	}

	public static void exit(final Activity activity, String msg, String title) {
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}

		});
		// setButton2 and setButton3 fill the negative and neutral slots. Yes finishes the
		// activity, and Rate it passes the activity to AUtils.rate.
		alertDialog.setButton2("Rate it", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AUtils.rate(activity);
			}

		});

		alertDialog.setButton3("Nope", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.cancel();
			}

		});
		alertDialog.show();
	}

}
