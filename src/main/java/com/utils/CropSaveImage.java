package com.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class CropSaveImage {

	public static Bitmap cropGLScreenImage(Bitmap sbitmap, float xx, float yy,
			int x, int y) {
		int xx1 = (int) xx;
		int yy1 = (int) yy;
		// x is the right edge and y the height. The source is inset 2 px left, 3 px right and 4 px
		// top and bottom. xx=10, yy=20, x=100, y=50 give (12,24,97,66) and a 90x50 output.
		Rect cropRect = new Rect(xx1 + 2, yy1 + 4, x - 3, yy1 + y - 4);
		RectF newRect = new RectF(0, 0, x - xx1, y);
		Bitmap cropImage = Bitmap.createBitmap(x - xx1, y, Bitmap.Config.ARGB_8888);
		Canvas cropCanvas = new Canvas(cropImage);
		cropCanvas.drawBitmap(sbitmap, cropRect, newRect, null);
		return cropImage;

	}
}
