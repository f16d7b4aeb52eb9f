/*
 * Stand-in for the androidjhlabs port, which no registry here serves. It hands the pixel work
 * on to com.jhlabs.image.SmartBlurFilter from the served com.jhlabs:filters.
 */
package com.jabistudio.androidjhlabs.filter;

import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

public class SmartBlurFilter {
    private final com.jhlabs.image.SmartBlurFilter filter = new com.jhlabs.image.SmartBlurFilter();

    public void setRadius(int radius) {
        filter.setRadius(radius);
    }

    public void setThreshold(int threshold) {
        filter.setThreshold(threshold);
    }

    /** Filters packed ARGB pixels, row by row, and returns the result as a new array. */
    public int[] filter(int[] argb, int width, int height) {
        return AndroidUtils.apply(filter, argb, width, height);
    }
}
