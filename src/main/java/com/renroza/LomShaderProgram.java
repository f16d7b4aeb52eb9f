/*
 * Sends one float, "lom_value", to the "effect/lom" shader. Adjust maps progress 0–100 onto
 * 0.5–2.0, and the constructor caches the uniform location.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class LomShaderProgram extends FilterShaderProgram {

	float start=0.5f;
	float end=2.0f;
	float value=.75f;

    String V_VALUE="lom_value";
	int uniformLocation;
	public LomShaderProgram(Context context) {
		super(false,context,"effect/lom");
        setFilter(true);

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
		uniformLocation= getUniformaLoc(V_VALUE);
	}
	
	@Override
	public void getUniformValues() {
		GLES20.glUniform1f( uniformLocation, value);
	}

	@Override
	public void adjust(int progress) {
		
		// The slope is 1.5 per 100, so progress 50 gives 0.75 + 0.5 = 1.25. The 0.75 default
		// matches progress of about 16.7.
		value=(end-start)*progress/100.0f+start;
	}
	
}
