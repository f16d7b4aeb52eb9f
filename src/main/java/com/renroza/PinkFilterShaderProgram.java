package com.renroza;

import android.content.Context;

/**
 * Configures the "effect/pinkfilter" shader with the filter flag false. No uniform location is
 * looked up, nothing is uploaded, and progress passed to adjust is ignored.
 */
public class PinkFilterShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=1.0f;

	String V_VALUE="intensity";
	int uniformLocation;
	public PinkFilterShaderProgram(Context context) {
		super(false,context,"effect/pinkfilter");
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
