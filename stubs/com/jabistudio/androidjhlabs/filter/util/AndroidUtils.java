/*
 * Stand-in for the androidjhlabs port's helpers, which no registry here serves: moves pixels
 * between Android bitmaps, int arrays and the BufferedImages that com.jhlabs:filters works on.
 */
package com.jabistudio.androidjhlabs.filter.util;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

public class AndroidUtils {

    public static int[] bitmapToIntArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /** Runs a com.jhlabs filter over packed ARGB pixels. */
    public static int[] apply(BufferedImageOp op, int[] argb, int width, int height) {
        BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        src.setRGB(0, 0, width, height, argb, 0, width);
        return op.filter(src, null).getRGB(0, 0, width, height, null, 0, width);
    }
}
