/*
 * Sets up the "effect/gray" shader with the filter flag false. The constructor looks up no
 * uniform, and onInit, getUniformValues and adjust are empty, so progress changes nothing.
 */
package com.renroza;

import android.content.Context;

public class GrayShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=1.0f;

	String V_VALUE="intensity";
	int uniformLocation;
	public GrayShaderProgram(Context context) {
		super(false,context,"effect/gray");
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
