/*
 * Pushes one float to the uniform named temp in effect/bright; adjust spans 1.0 to 3.0, and the
 * 1.0 default equals percent 0.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class BrightnessShaderProgram extends FilterShaderProgram {
    float start = 1f;
    float end = 3.0f;
    float value=1.0f;
    int uniformLocation;
    String V_VALUE="temp";
    public BrightnessShaderProgram( Context context) {
        super(false,context,"effect/bright");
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
        // Percent 50 gives 1 + 2 * 0.5 = 2.0; input is not clamped, so 150 would give 4.0.
        value=start+(end-start)*percent/100.0f;
    }
}
