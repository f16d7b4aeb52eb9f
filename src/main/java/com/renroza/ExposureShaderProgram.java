/*
 * Drives the exposure uniform of the effect/exposure shader: its location is cached during
 * construction, getUniformValues uploads the value, and adjust maps a percent onto 0.1..1.0.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class ExposureShaderProgram extends FilterShaderProgram {
    float start = 0.1f;
    float end = 1.0f;

    float value = 0.6f;
    int uniformLocation;
    String V_VALUE = "exposure";

    public ExposureShaderProgram( Context context) {
        super(false,context,"effect/exposure");
        setFilter(true);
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
        // Percent 50 gives 0.55; the 0.6 default sits near percent 56.
        value = start + (end - start) * percent / 100.0f;
    }
}
