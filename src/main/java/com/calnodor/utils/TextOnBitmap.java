/*
 * Draws one line of text in a font from the assets onto a new transparent bitmap, sized from the
 * font's metrics plus fixed padding.
 */
package com.calnodor.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TextOnBitmap {

	public static Bitmap textAsBitmap(Activity activity, String text, float textSize,
			int textColor, String typeFacePath) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
				typeFacePath);
		paint.setTypeface(typeface);
		// ascent is negative, so this is the distance from the top to the baseline. An ascent of
		// -30.2 and a descent of 7.6 give baseline 30 and height 38.
		float baseline = (int) (-paint.ascent() + 0.5f);
		int width = (int) (paint.measureText(text) + 0.5f);
		int height = (int) (baseline + paint.descent() + 0.5f);

		// Extra room around the text so glyphs are not clipped
		Bitmap image = Bitmap
				.createBitmap(width + 26, height + 35, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		// The text sits 8 px in and 10 px down, and the rest of the padding falls to the right and
		// below.
		canvas.drawText(text, 8.0f, baseline + 10.0f, paint);

		return image;
	}
}
