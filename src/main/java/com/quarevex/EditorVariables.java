package com.quarevex;

import com.utils.DrawingView;

/**
 * What the editor's helpers (TextAlert, DrawingView) reach on the editor screen.
 */
public abstract class EditorVariables extends OrthoGLFragment {

	/**
	 * The brush canvas while the brush is open, else null.
	 */
	public DrawingView drawingView;

	/**
	 * Takes the text the user typed in TextAlert.
	 */
	public abstract void updateText(String text);
}
