/*
 * Drives the emboss uniform of the effect/emboss shader: its location is cached during
 * construction, getUniformValues uploads the value, and adjust maps a percent onto 1..10.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class EmbossShaderProgram extends FilterShaderProgram {
    float start = 1.0f;
    float end = 10.0f;

    float value=5.0f;
    int uniformLocation;
    String V_VALUE="emboss";

    public EmbossShaderProgram( Context context) {
        super(false,context,"effect/emboss");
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
        // Percent 50 gives 1 + 9 * 0.5 = 5.5; the 5.0 default sits near percent 44.
        value=start+(end-start)*percent/100.0f;
    }
}
