package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Sends value to the "vignetteEnd_new" uniform of "effect/pink_vignette". The location is cached
 * during construction. Adjust maps progress 0–100 onto 0.1–1.0, starting from 0.9 before any
 * adjustment.
 */
public class PinkVingetteShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=0.9f;

    String V_VALUE="vignetteEnd_new";
int uniformLocation;


    public PinkVingetteShaderProgram(Context context) {
		super(false,context,"effect/pink_vignette");
        setFilter(true);

		// V_VALUE is already initialized here because field initializers run after super()
		// returns.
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
		
		// Progress 80 gives 0.72 + 0.1 = 0.82. Values above 100 go past 1.0.
		value=(end-start)*progress/100.0f+start;
	}
	
}
