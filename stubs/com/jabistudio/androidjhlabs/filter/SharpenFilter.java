/*
 * Stand-in for the androidjhlabs port, which no registry here serves. It hands the pixel work
 * on to com.jhlabs.image.SharpenFilter from the served com.jhlabs:filters.
 */
package com.jabistudio.androidjhlabs.filter;

import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

public class SharpenFilter {
    public static final int CLAMP_EDGES = com.jhlabs.image.ConvolveFilter.CLAMP_EDGES;

    private final com.jhlabs.image.SharpenFilter filter = new com.jhlabs.image.SharpenFilter();

    public void setEdgeAction(int edgeAction) {
        filter.setEdgeAction(edgeAction);
    }

    /** Filters packed ARGB pixels, row by row, and returns the result as a new array. */
    public int[] filter(int[] argb, int width, int height) {
        return AndroidUtils.apply(filter, argb, width, height);
    }
}
