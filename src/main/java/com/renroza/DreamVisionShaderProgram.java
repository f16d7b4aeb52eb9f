/*
 * Wraps the effect/dream_vision shader with no adjustable parameter: setFilter(false) keeps onInit
 * from running here and in updateTextureFragment, and getUniformValues and adjust do nothing, so
 * no method here reads the value fields.
 */
package com.renroza;

import android.content.Context;

public class DreamVisionShaderProgram extends FilterShaderProgram {
    float start = 0.1f;
    float end = 1.0f;

    float value = 1.0f;
    int uniformLocation;
    String V_VALUE = "intensity";

    public DreamVisionShaderProgram( Context context) {
        super(false,context,"effect/dream_vision");
        setFilter(false);
    }

    @Override
    void setFilter(boolean isFilter) {
        this.isFilter = isFilter;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void getUniformValues() {

    }

    @Override
    public void adjust(int percent) {

    }
}
