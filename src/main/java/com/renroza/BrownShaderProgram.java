/*
 * Controls the vignetteEnd_new float of the effect/brown_vignette shader; its location is looked
 * up after setFilter marks the program as a filter, and each getUniformValues uploads the value.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class BrownShaderProgram extends FilterShaderProgram {
    float start = 0.1f;
    float end = 1.0f;

    float value = 0.9f;
    int uniformLocation;
    String V_VALUE = "vignetteEnd_new";

    public BrownShaderProgram( Context context) {
        super(false,context,"effect/brown_vignette");
        setFilter(true);
        // Field initializers such as V_VALUE only run after super returns, so the lookup has to
        // wait until here.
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
        // Percent 50 gives 0.1 + 0.9 * 0.5 = 0.55.
        value = start + (end - start) * percent / 100.0f;
    }
}
