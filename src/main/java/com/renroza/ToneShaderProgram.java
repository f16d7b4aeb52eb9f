/*
 * Drives the "effect/tone" shader with a tone float and a diagonal color matrix, and
 * getUniformValues uploads both on each call. The constructor caches both uniform locations
 * through onInit. adjust splits a 0–100 slider around its middle: values above 51 tint toward
 * blue, values below 50 tint toward red, and 50 or 51 leave both value and matrix as they were.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

import com.gl.core.Color;
import com.gl.core.Matrix4;

public class ToneShaderProgram extends FilterShaderProgram {
	int toneLocation,colorMatrixLocation;
	float start = 0.1f ;
	float end= 1.0f  ;
	float value = 0.45f ;
	String V_TONE = "tone";
	String V_COLORMATRIX = "colorMatrix";
	Color  color = new Color(1f,1f,1f,1f);
	float colorMatrix[] = {color.r,0,0,0,0,color.g,0,0,0,0,color.b,0,0,0,0,color.a};
	Matrix4 mat = new Matrix4(colorMatrix); 
	public ToneShaderProgram(Context context ) {
		super(false,  context , "effect/tone" )  ;
		setFilter(true);
		if(isFilter){
			onInit();
		}
	}
	@Override
	void setFilter(boolean filter) {
		isFilter = filter ;
	}
	@Override
	public void onInit() {
		toneLocation = getUniformaLoc(V_TONE);
		colorMatrixLocation = getUniformaLoc(V_COLORMATRIX);
	}
	@Override
	public void getUniformValues() {  
		GLES20.glUniform1f(toneLocation, value);
		GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, mat.getMatrix(), 0);
		}
	@Override
	public void adjust(int percentage) {
		// Example: 76 maps to 24 × 100/48 = 50, so value becomes 0.9 × 0.5 + 0.1 = 0.55 and blue's
		// diagonal entry becomes 1 + 0.825 = 1.825.
		if (percentage >51) {
			percentage = convertRange(52, 100, 0, 100, percentage);
			value = (end - start) * percentage / 100 + start;
			setBLueMatrix(value*1.5f);
		} else if (percentage  >49 && percentage< 52){
			// neutral middle of the range: matrix stays unchanged
		}else{
			// Lower percentages give a stronger red: 0 maps to value 0.1, so setRedMatrix gets 0.9
			// × 2.5 = 2.25 and red's entry becomes 3.25.
			percentage =  convertRange(0, 49, 0, 100, percentage);
			value = (end - start) * percentage / 100 + start;
			setRedMatrix((1-value)*2.5f);
		}
	}

	public void setBLueMatrix(float a) {
		float colorMatrix[] = { 1, 0, 0, 0, 0,
				color.g, 0, 0, 0, 0, 
				color.b + a,
				0, 0, 0, 0, color.a };
		Matrix4 mat = new Matrix4(colorMatrix);
		this.mat.setMatrix(mat);
	}

	public void setRedMatrix(float a) {
		float colorMatrix[] = { 
				color.r + a,
				0, 0, 0, 0, 
				1.2f, 0, 0, 0, 0, 
				1f, 0, 0, 0, 0,color.a };
		Matrix4 mat = new Matrix4(colorMatrix);
		this.mat.setMatrix(mat);
	}
	/**
	 * Rescales linearly in double precision and then truncates toward zero, so 24 in [0, 49] gives
	 * 48.98 and returns 48. Inputs outside the old range extrapolate past the new one.
	 */
	public int convertRange(int OldMin, int OldMax, int NewMin, int NewMax, int value) {
        double OldRange = (OldMax - OldMin);
        double NewRange = (NewMax - NewMin);
        return (int) ((value - OldMin) * (NewRange / OldRange) + NewMin);
	}
}
