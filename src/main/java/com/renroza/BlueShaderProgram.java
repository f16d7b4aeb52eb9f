/*
 * Drives the effect/bluefilter shader through one float uniform, intensity, whose location onInit
 * caches in the constructor and which getUniformValues uploads while the program is in use.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class BlueShaderProgram extends FilterShaderProgram {
    float start = 0.1f;
    float end = 1.0f;

    float value = 0.1f;
    int uniformLocation;
    String V_VALUE = "intensity";

    public BlueShaderProgram( Context context) {
        super(false,context,"effect/bluefilter");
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
        // Linear map onto 0.1..1.0: percent 0 gives 0.1, the default, and 50 gives 0.1 + 0.9 * 0.5
        // = 0.55.
        value = start + (end - start) * percent / 100.0f;
    }
}
