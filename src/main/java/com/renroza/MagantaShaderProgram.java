/*
 * Uploads one fixed value, 0.7, to both "magenta_blue" and "magenta_red" in
 * "effect/magentafilter". OnInit caches the two locations during construction. Adjust leaves value
 * untouched, so progress has no effect.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class MagantaShaderProgram extends FilterShaderProgram {

	public String R_VALUE="magenta_red";
	public String B_VALUE="magenta_blue";

	float start=0.6f;
	float end=1.0f;
	float value=.7f;
	int B_Location;
	int R_Location;
	public MagantaShaderProgram(Context context) {
		super(false,context,"effect/magentafilter");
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

	B_Location= getUniformaLoc(B_VALUE);
	R_Location= getUniformaLoc(R_VALUE);

	}
	
	@Override
	public void getUniformValues() {

		GLES20.glUniform1f( B_Location, value);

		GLES20.glUniform1f( R_Location, value);

	}

	@Override
	public void adjust(int progress) {

	}

}
