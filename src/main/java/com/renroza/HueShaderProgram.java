/*
 * Sets up the "effect/hue" shader with the filter flag false. OnInit, getUniformValues and adjust
 * do nothing, so no uniform is set and progress has no effect.
 */
package com.renroza;

import android.content.Context;

public class HueShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=1.0f;

	String V_VALUE="intensity";
	int uniformLocation;
	public HueShaderProgram(Context context) {
		super(false,context,"effect/hue");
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
