/*
 * Drives the "effect/yellowfilter" shader by sending the same float to both its yellow_red and
 * yellow_green uniforms, whose locations are cached at construction. The second constructor
 * replaces the default 1.2 after onInit. That order is harmless, because value is read only when
 * getUniformValues runs.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class YellowFilterShaderProgram extends FilterShaderProgram {
	float start = 0.1f ;
	float end= 1.0f  ;
	float value =1.20f ;
	int yellowRedLocation;
	int yellowGreenLocation;
	String V_VALUE = "yellow_red";
	String Y_VALUE = "yellow_green";
	public YellowFilterShaderProgram(Context context ) {
		super(false,  context , "effect/yellowfilter" )  ;
		setFilter(true);
		if(isFilter){
			onInit();
		}
      } 
	public YellowFilterShaderProgram(Context context ,float value) {
		super(false,  context , "effect/yellowfilter" )  ;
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
		yellowRedLocation =getUniformaLoc(V_VALUE);
		yellowGreenLocation =getUniformaLoc(Y_VALUE); 
	}
	@Override
	public void getUniformValues() { 
		GLES20.glUniform1f(yellowRedLocation, value);
		GLES20.glUniform1f(yellowGreenLocation, value);
      }
	@Override
	public void adjust(int percentage) { 
		// Results lie between 0.1 and 1.0, with 50 giving 0.55, so once adjust is called the value
		// can no longer reach the default of 1.2.
		value = (end - start) * percentage / 100 + start;
	}
}
