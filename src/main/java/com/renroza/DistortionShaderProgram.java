/*
 * Sends one float to the uniform named temp in effect/distortion, printing the value at lookup,
 * upload and adjustment; adjust maps a percent onto 0.1..1.0.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class DistortionShaderProgram extends FilterShaderProgram {
    float start = 0.1f;
    float end = 1.0f;
    /**
     * Equals what percent 100 produces.
     */
    float value=1.0f;
    int uniformLocation;
    String V_VALUE="temp";
    public DistortionShaderProgram( Context context) {
        super(false,context,"effect/distortion");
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
        System.out.println("onInit = "+value);
        uniformLocation = getUniformaLoc(V_VALUE);
    }

    @Override
    public void getUniformValues() {
        System.out.println("getUniformValues = "+value);
        GLES20.glUniform1f(uniformLocation, value);

    }

    @Override
    public void adjust(int percent) {
        // Percent 50 gives 0.1 + 0.9 * 0.5 = 0.55.
        value=start+(end-start)*percent/100.0f;
        System.out.println("value = "+value);
    }
}
