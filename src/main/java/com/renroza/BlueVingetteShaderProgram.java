package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class BlueVingetteShaderProgram extends FilterShaderProgram {
    float start = 0.1f;
    float end = 1.0f;

    float value = 0.9f;
    int Location1;
    String Uniform_VALUE2 = "vignetteEnd_new";

    public BlueVingetteShaderProgram( Context context) {
        super(false,context,"effect/blue_vignette");
        setFilter(true);
        // onInit runs here rather than in the base constructor, where Uniform_VALUE2 is still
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
        Location1 = getUniformaLoc(Uniform_VALUE2);
    }

    @Override
    public void getUniformValues() {
        GLES20.glUniform1f(Location1, value);
    }

    @Override
    public void adjust(int percent) {
        // Computes 0.1 + 0.9 * percent / 100; the default 0.9 sits near percent 89.
        value = start + (end - start) * percent / 100.0f;
    }
}
