/*
 * Sends one float, value, to the "change_xmin2" uniform of the "effect/xmin2" shader, with its
 * location cached during construction.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class Xmin2ShaderProgram extends FilterShaderProgram {
	int valueLocation;
	float start = 0.1f ;
	float end= 1.0f  ;
	float value =0.6f ;
	String V_VALUE = "change_xmin2";
	public Xmin2ShaderProgram(Context context ) {
		super(false,  context , "effect/xmin2" )  ;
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
		valueLocation =getUniformaLoc(V_VALUE);
	}
	@Override
	public void getUniformValues() { 
		GLES20.glUniform1f(valueLocation, value);
      }
	@Override
	public void adjust(int percentage) { 
		// Maps 0–100 onto 0.1–1.0, so 50 gives 0.55; the default of 0.6 sits at about 55.6.
		value = (end - start) * percentage / 100 + start;
	}
}
