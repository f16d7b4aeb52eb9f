package com.calnodor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Long toasts with white text, indented 20 px from the left. showToastCenter also centres the
 * toast on screen.
 */
public class CustomToast {
	public static void showToast(Activity activity, String msg) {

		Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
		View view = toast.getView();

		// Get the toast text (a child of the toast view).
		TextView txtMessage = (TextView) view.findViewById(android.R.id.message);
		txtMessage.setPadding(20,  0, 0, 0);
		txtMessage.setTextColor(Color.WHITE);

		toast.show();

	}
public static void showToastCenter(Activity activity, String msg) {
		
		Toast toast = Toast.makeText(activity, msg,
				Toast.LENGTH_LONG);
		View view = toast.getView();

		//Get the toast text (a child of the toast view).
		TextView txtMessage = (TextView) view.findViewById(android.R.id.message);
		txtMessage.setPadding(20, 0, 0, 0);
		txtMessage.setTextColor(Color.WHITE);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
	}
	/**
	 * Same styling as the Activity overload, for callers that only hold a Context.
	 */
	public static void showToast(Context activity, String msg) {
		
		Toast toast = Toast.makeText(activity, msg,
				Toast.LENGTH_LONG);
		View view = toast.getView();

		//Get the toast text (a child of the toast view).
		TextView txtMessage = (TextView) view.findViewById(android.R.id.message);
		txtMessage.setPadding(20, 0, 0, 0);
		txtMessage.setTextColor(Color.WHITE);
		toast.show();
		
	}
}
