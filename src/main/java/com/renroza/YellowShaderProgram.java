/*
 * Sends one float, value, to the "intensity" uniform of the "effect/yellow" shader. Both
 * constructors cache the uniform location through onInit, and the two-argument constructor then
 * replaces the default 0.1.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class YellowShaderProgram extends FilterShaderProgram {
	float start = 0.1f ;
	float end= 1.0f  ;
	float value = 0.1f ;
	int valueLocation;
	String V_VALUE = "intensity";
	public YellowShaderProgram(Context context ) {
		super(false,  context , "effect/yellow" )  ;
		setFilter(true);
		if(isFilter){
			onInit();
		}
      } 
	public YellowShaderProgram(Context context , float value) {
		super(false,  context , "effect/yellow" )  ;
		setFilter(true);
		if(isFilter){
			onInit();
		}
	this.value = value ;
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
		// 0 gives back the default 0.1, 50 gives 0.55 and 100 gives 1.0.
		value = (end - start) * percentage / 100 + start;
	}
}
