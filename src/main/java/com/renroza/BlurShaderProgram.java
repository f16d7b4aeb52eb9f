/*
 * Sets the blur_value uniform of the effect/blur shader, ranging 0 to 10 through adjust, and
 * prints the value to standard output at lookup, upload and adjustment.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class BlurShaderProgram extends FilterShaderProgram {
    float start = 0.0f;
    float end = 10.0f;

    float value=3.0f;
    int uniformLocation;
    String V_VALUE="blur_value";
    public BlurShaderProgram(Context context) {
        super(false,context,"effect/blur");
        setFilter(true);
        if (isFilter)
            onInit();
    }


    public BlurShaderProgram(Context context,float value) {
        super(false,context,"effect/blur");
        setFilter(true);
        if (isFilter)
            onInit();
        // Assigned after onInit, so the value printed there is still the 3.0 default; the passed
        // value only appears from the first upload on.
        this.value=value;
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
        // Percent 30 gives 0 + 10 * 30 / 100 = 3.0, the default.
        value=start+(end-start)*percent/100.0f;
        System.out.println("value = "+value);
    }
}
