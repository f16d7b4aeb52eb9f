/*
 * Feeds the effect/basic fragment shader one float uniform, change_value: its location is cached
 * at construction, getUniformValues uploads the current value, and adjust rescales a percent into
 * start..end.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class BasicShaderProgram extends FilterShaderProgram {
    float start = 0.0f;
    float end = 1.0f;

    float value = 0.7f;
    int uniformLocation;
    String V_VALUE = "change_value";

    public BasicShaderProgram( Context context) {
        super(false,context,"effect/basic");
        setFilter(true);
        if (isFilter)
            onInit();
    }

    public BasicShaderProgram(Context context,float value) {
        super(false,context,"effect/basic");
        setFilter(true);
        if (isFilter)
            onInit();
        // Overrides the 0.7 field default; onInit only reads the uniform location, so setting
        // value after it changes nothing there.
        this.value=value;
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
        // With start 0 and end 1, percent 50 gives 0.5.
        value = start + (end - start) * percent / 100.0f;
    }
}
