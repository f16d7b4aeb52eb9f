/*
 * Configures the "effect/greyfilter" shader with the filter flag false. No uniform is located or
 * uploaded, and adjust ignores its progress argument.
 */
package com.renroza;

import android.content.Context;

public class GreyFilterShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=1.0f;

	String V_VALUE="intensity";
	int uniformLocation;
	public GreyFilterShaderProgram(Context context) {
		super(false,context,"effect/greyfilter");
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
