/*
 * Both overloads log at debug level; the second appends a space and the value.
 */
package com.utils;

import android.util.Log;

public class Debug {

	public static void showLogWithCustomTag(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void showLogWithCustomTag(String tag, String msg, Object value) {
		Log.d(tag, msg + " " + value);
	}
}
