/*
 * Controls the "sensitivity" uniform of "effect/oldish". Value starts at 0.7, and adjust maps
 * progress 0–100 onto 0.1–1.0. GetUniformValues uploads value to the location that onInit cached
 * in the constructor.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class OldishShaderProgram extends FilterShaderProgram {

    float start = 0.1f;
    float end = 1.0f;
    float value = .7f;

    String V_VALUE = "sensitivity";
    int uniformLocation;

    public OldishShaderProgram(Context context) {
        super(false, context, "effect/oldish");
        setFilter(true);
        if (isFilter) {
            onInit();
        }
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
    public void adjust(int progress) {

        // Progress 0 gives 0.1 and 100 gives 1.0. The 0.7 default sits at about progress 66.7.
        value = (end - start) * progress / 100.0f + start;

    }

}
