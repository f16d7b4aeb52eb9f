/*
 * Drives the "vignetteEnd_new" uniform of "effect/orange_vignette". The constructor caches its
 * location, and adjust maps progress 0–100 onto 0.1–1.0. Value is 0.9 until adjust runs.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class OrangeVingetteShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=0.9f;

    String V_VALUE="vignetteEnd_new";
int uniformLocation;


    public OrangeVingetteShaderProgram(Context context) {
		super(false,context,"effect/orange_vignette");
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
		uniformLocation= getUniformaLoc(V_VALUE);
	}
	
	@Override
	public void getUniformValues() {
		GLES20.glUniform1f( uniformLocation, value);
	}

	@Override
	public void adjust(int progress) {
		
		// Progress 40 gives 0.36 + 0.1 = 0.46.
		value=(end-start)*progress/100.0f+start;
	}
	
}
