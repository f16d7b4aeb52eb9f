/*
 * Drives the intensity uniform of the effect/chocolate shader: onInit caches its location during
 * construction, getUniformValues uploads the value, and adjust maps a percent onto 0.1..1.0.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class ChocolateShaderProgram extends FilterShaderProgram {
    float start = 0.1f;
    float end = 1.0f;

    /**
     * Equals start, so the shader begins where percent 0 would put it.
     */
    float value = 0.1f;
    int uniformLocation;
    String V_VALUE = "intensity";

    public ChocolateShaderProgram( Context context) {
        super(false,context,"effect/chocolate");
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
        // Percent 100 gives 1.0 and 50 gives 0.55.
        value = start + (end - start) * percent / 100.0f;
    }
}
