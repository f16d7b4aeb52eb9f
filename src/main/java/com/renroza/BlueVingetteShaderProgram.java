/*
 * Controls the vignetteEnd_new float of the effect/blue_vignette shader, kept between 0.1 and 1.0
 * by adjust; the location is fetched once after construction and the value is pushed on every
 * getUniformValues call.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class BlueVingetteShaderProgram extends FilterShaderProgram {
    float start = 0.1f;
    float end = 1.0f;

    float value = 0.9f;
    int uniformLocation;
    String V_VALUE = "vignetteEnd_new";

    public BlueVingetteShaderProgram( Context context) {
        super(false,context,"effect/blue_vignette");
        setFilter(true);
        // onInit runs here rather than in the base constructor, where V_VALUE is still
        // null.
        if (isFilter)
            onInit();
    }

    @Override
    void setFilter(boolean isFilter) {
        this.isFilter = isFilter;
    }

    @Override
    public void onInit() {
        uniformLocation = getUniformaLoc(V_VALUE);
    }

    @Override
    public void getUniformValues() {
        GLES20.glUniform1f(uniformLocation, value);
    }

    @Override
    public void adjust(int percent) {
        // The 0.9 default matches about percent 89: 0.1 + 0.9 * 0.89 ≈ 0.9.
        value = start + (end - start) * percent / 100.0f;
    }
}
