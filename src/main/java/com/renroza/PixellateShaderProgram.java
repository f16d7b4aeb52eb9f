package com.renroza;

import android.content.Context;

/**
 * Sets up the "effect/pixelete" shader with the filter flag false. OnInit, getUniformValues and
 * adjust have empty bodies, so progress has no effect.
 */
public class PixellateShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=1.0f;

	String V_VALUE="intensity";
	int uniformLocation;
	public PixellateShaderProgram(Context context) {
		super(false,context,"effect/pixelete");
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
