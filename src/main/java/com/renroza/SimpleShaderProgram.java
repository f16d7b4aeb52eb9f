/*
 * Configures the "effect/normal" shader with no parameter: onInit, getUniformValues and adjust are
 * empty.
 */
package com.renroza;

import android.content.Context;

public class SimpleShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=1.0f;

    String V_VALUE="intensity";
	int uniformLocation;
    public SimpleShaderProgram(Context context) {
		super(false,context,"effect/normal");
        setFilter(false);
        // IsFilter was just set false, so this branch does not run and no uniform location is
        // looked up.
        if(isFilter) {
            onInit();
        }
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
