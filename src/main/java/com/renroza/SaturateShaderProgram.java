package com.renroza;

import android.content.Context;

/**
 * Configures the "effect/saturate" shader with the filter flag false. No uniform is located or
 * set, and adjust ignores progress.
 */
public class SaturateShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=1.0f;

	String V_VALUE="intensity";
	int uniformLocation;
	public SaturateShaderProgram(Context context) {
		super(false,context,"effect/saturate");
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
