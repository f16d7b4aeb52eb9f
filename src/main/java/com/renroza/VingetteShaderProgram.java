/*
 * Sends one float, value, to the "vignetteEnd_shadow" uniform of the "effect/vignette2" shader.
 * The constructor caches the uniform location, and adjust sets value from a percentage.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class VingetteShaderProgram extends FilterShaderProgram { 
	int uniformLocation;
	float start = 0.1f ;
	float end= 1.0f  ;
	float value = 0.8f ;
	String V_VALUE = "vignetteEnd_shadow";
	public VingetteShaderProgram(Context context ) {
		super(false,  context , "effect/vignette2" )  ;
		setFilter(true);
		if(isFilter){
			onInit();
		}
		} 
	@Override
	void setFilter(boolean filter) {
		isFilter = filter ;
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
	public void adjust(int percentage) {
		// Maps 0–100 linearly onto 0.1–1.0, so 0 gives 0.1, 50 gives 0.55 and 100 gives 1.0.
		value = (end - start) * percentage / 100 + start;
	}
	 }
