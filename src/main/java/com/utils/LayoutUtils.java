/*
 * Both read the display's pixel size from system resources, so no Context is needed.
 */
package com.utils;

import android.content.res.Resources;

public class LayoutUtils {

	public static int getWindowWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
