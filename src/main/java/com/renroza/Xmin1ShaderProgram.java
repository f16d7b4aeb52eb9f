/*
 * Wraps the "effect/xmin1" shader with the filter flag off and nothing to configure: no uniforms
 * are looked up or uploaded, and adjust ignores the percentage.
 */
package com.renroza;

import android.content.Context;

public class Xmin1ShaderProgram extends FilterShaderProgram { 
	int valueLocation;
	float start = 0.1f ;
	float end= 1.0f  ;
	float value = 0.6f ;
	String V_VALUE = "intensity";
	public Xmin1ShaderProgram(Context context ) {
		super(false,  context , "effect/xmin1" )  ;
	setFilter(false);
      } 
	@Override
	void setFilter(boolean filter) {
		isFilter = filter ;
	}
	@Override
	public void onInit() {
	}
	@Override
	public void getUniformValues() { 
      }
	@Override
	public void adjust(int percentage) { 
	}
	 }
