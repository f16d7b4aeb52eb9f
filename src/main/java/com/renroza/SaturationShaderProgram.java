package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Uploads value as the "saturation" uniform of "effect/saturation", defaulting to 0.45. Adjust
 * maps progress 0–100 onto 0.1–1.0. The constructor caches the location once through onInit.
 */
public class SaturationShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=0.45f;

	String V_VALUE="saturation";
	int uniformLocation;
	public SaturationShaderProgram(Context context) {
		super(false,context,"effect/saturation");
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

		// The 0.45 default corresponds to progress of about 38.9, and progress 100 gives 1.0.
		value=(end-start)*progress/100.0f+start;
	}

	
}
