/*
 * Sets up the "effect/orangefilter" shader with the filter flag false. OnInit, getUniformValues
 * and adjust are empty, so progress changes nothing.
 */
package com.renroza;

import android.content.Context;

public class OrangeFilterShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=1.0f;

	String V_VALUE="intensity";
	int uniformLocation;
	public OrangeFilterShaderProgram(Context context) {
		super(false,context,"effect/orangefilter");
		setFilter(false);
	}

	@Override
	void setFilter(boolean isFilter) {
		this.isFilter=isFilter;
	}

	@Override
	public void onInit() {

	}
	
	@Override
	public void getUniformValues() {

	}

	@Override
	public void adjust(int progress) {

	}

}
