package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class GrayVingetteShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=0.9f;

    String V_VALUE="vignetteEnd_new";
	int uniformLocation;


    public GrayVingetteShaderProgram(Context context) {
		super(false,context,"effect/gray_vignette");
        setFilter(true);

        // This runs after super() returns, so field initializers such as V_VALUE are
        // already set when onInit reads them.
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
		
		// Linear map from 0.1 to 1.0: progress 0 gives 0.1, 50 gives 0.55 and 100 gives 1.0.
		value=(end-start)*progress/100.0f+start;
	}
	
}
