/*
 * Maps progress 0–100 onto 0.1–1.5 and uploads the result as the "temp" uniform of
 * "effect/mirror", starting at 0.6. The constructor caches the location once through onInit.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class MirrorShaderProgram extends FilterShaderProgram {

    float start = 0.1f;
    float end = 1.5f;
    float value = .6f;

    String V_VALUE = "temp";

    int uniformLocation;

    public MirrorShaderProgram(Context context) {
        super(false, context, "effect/mirror");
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

        // The slope is 1.4 per 100, so progress 50 gives 0.7 + 0.1 = 0.8, and 0 gives 0.1.
        value = (end - start) * progress / 100.0f + start;
    }

}
