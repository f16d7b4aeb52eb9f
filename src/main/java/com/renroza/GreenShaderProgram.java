/*
 * Uploads value as the "intensity" uniform of "effect/greenfilter", starting at 0.1. Adjust maps
 * progress 0–100 linearly onto 0.1–1.0. OnInit, run once from the constructor, caches the
 * location, and each step prints value to standard output.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class GreenShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=0.1f;

    String V_VALUE="intensity";
	int uniformLocation;
    public GreenShaderProgram(Context context) {
		super(false,context,"effect/greenfilter");
        setFilter(true);
        if(isFilter) {
            onInit();
        }

	}

    @Override
    void setFilter(boolean isFilter) {
        this.isFilter=isFilter;
    }

    @Override
	public void onInit() {
        System.out.println("onInit = "+ value);
	 uniformLocation= getUniformaLoc(V_VALUE);
	}
	
	@Override
	public void getUniformValues() {
        System.out.println("getUniformValues = "+ value);
		GLES20.glUniform1f( uniformLocation, value);
	}

	@Override
	public void adjust(int progress) {
		
		// Progress 50 gives 0.9 * 0.5 + 0.1 = 0.55.
		value=(end-start)*progress/100.0f+start;
        System.out.println("value = "+ value);
	}
	
}
