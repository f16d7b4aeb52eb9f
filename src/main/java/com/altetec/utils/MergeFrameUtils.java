package com.altetec.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class MergeFrameUtils {

	/**
	 * A new bitmap turned clockwise by the given degrees; 90 swaps width and height.
	 */
	public static Bitmap rotateBitmap(Bitmap source, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
}
