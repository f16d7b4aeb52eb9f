/*
 * Supplies the "effect/gamma" shader with one float that is sent as its "gamma" uniform. The
 * constructor caches that uniform's location. Adjust maps a 0–100 progress onto value in reverse,
 * and getUniformValues sends value to whichever program is in use.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class GammaShaderProgram extends FilterShaderProgram {

	float start=0.2f;
	float end=1.0f;
	float value=.52f;

	String V_VALUE="gamma";
	
	int uniformLocation;

	public GammaShaderProgram(Context context) {
		super(false,context,"effect/gamma");
		setFilter(true);

		if(isFilter) {
			onInit();
		}

	}
	/**
	 * This replaces the 0.52 default. It is assigned after onInit, which only looks up the
	 * location, so the order does not matter.
	 */
	public GammaShaderProgram(Context context,float value) {
		super(false,context,"effect/gamma");
		setFilter(true);

		if(isFilter) {
			onInit();
		}
		this.value=value;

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
		System.out.println("progress 1111111"+progress);
		// This falls from 1.2 at progress 0 to 0.4 at 100, so 50 gives 1 - 0.4 + 0.2 = 0.8.
		// Progress is not clamped.
		value=1.0f-(end-start)*progress/100.0f+start;

	}

		
}
