/*
 * Callback interface with one method for single-click notifications.
 */
package com.lannonia;

public interface OnCustomViewListener {
	void onOneClick();
}
