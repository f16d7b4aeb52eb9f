package com.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class CropSaveImage {

	public static Bitmap cropGLScreenImage(Bitmap screenBitmap, float left, float top,
			int right, int height) {
		int leftPx = (int) left;
		int topPx = (int) top;
		// The source is inset 2 px left, 3 px right and 4 px top and bottom. left=10, top=20,
		// right=100, height=50 give (12,24,97,66) and a 90x50 output.
		Rect cropRect = new Rect(leftPx + 2, topPx + 4, right - 3, topPx + height - 4);
		RectF newRect = new RectF(0, 0, right - leftPx, height);
		Bitmap cropImage = Bitmap.createBitmap(right - leftPx, height, Bitmap.Config.ARGB_8888);
		Canvas cropCanvas = new Canvas(cropImage);
		cropCanvas.drawBitmap(screenBitmap, cropRect, newRect, null);
		return cropImage;

	}
}
