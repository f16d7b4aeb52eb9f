/*
 * Writes one float to two uniforms of the effect/cyanfilter shader, cyan_green and cyan_blue, so
 * both always move together; both locations are cached by onInit during construction.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class CyanFilterShaderProgram extends FilterShaderProgram {
    float start = 0.1f;
    float end = 1.0f;

    /**
     * The 1.2 default lies outside start..end: adjust reaches at most 1.0 at percent 100, so it
     * cannot return to 1.2.
     */
    float value=1.2f;
    int cyanGreenLocation,cyanBlueLocation;
    String V_VALUE="cyan_green";
    String B_VALUE="cyan_blue";
    public CyanFilterShaderProgram(Context context) {
        super(false,context,"effect/cyanfilter");
        setFilter(true);
        if (isFilter)
            onInit();
    }


    public CyanFilterShaderProgram(Context context,float value) {
        super(false,context,"effect/cyanfilter");
        setFilter(true);
        if (isFilter)
            onInit();
        // Replaces the default after the lookups, which do not read it.
        this.value=value;    }

    @Override
    void setFilter(boolean isFilter) {
        this.isFilter = isFilter;
    }

    @Override
    public void onInit() {
        cyanGreenLocation = getUniformaLoc(V_VALUE);
        cyanBlueLocation=getUniformaLoc(B_VALUE);
    }

    @Override
    public void getUniformValues() {
        GLES20.glUniform1f(cyanGreenLocation, value);
        GLES20.glUniform1f(cyanBlueLocation, value);

    }

    @Override
    public void adjust(int percent) {
        value=start+(end-start)*percent/100.0f;
    }
}
