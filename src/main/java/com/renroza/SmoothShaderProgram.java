/*
 * Drives the "effect/exposure" shader with fixed contrast and tone floats, one shared float for
 * blur and exposure, and a 4x4 color matrix. The constructor turns the filter on and immediately
 * looks up every uniform location through onInit, so getUniformValues is only meaningful after
 * construction, with this program current on the GL thread. The setBLueMatrix, setRedMatrix and
 * setOrignal methods each rebuild a diagonal matrix and hand it to the shared mat field, which
 * every getUniformValues call then uploads.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

import com.gl.core.Color;
import com.gl.core.Matrix4;

public class SmoothShaderProgram extends FilterShaderProgram {
	public float basicShaderValue =0.2f;
	public float contrastValue = 0.8f;
	public float exposureValue =0.2f;
	public float toneValue = 0.4f;
	
	float start = 0.1f ;
	float end= 1.0f  ;
	int blurLocation;
	int contrastLocation;
	int toneLocation;
	int lightenLocation;
	int colorMatrixLocation;
	String V_LIGHTEN = "exposure";
	String V_BLUR = "blur_value";
	String V_CONTRAST = "contrast";
	String V_TONE = "tone";
	String V_COLORMATRIX = "colorMatrix";
	Color  color = new Color(1f,1f,1f,1f);
	/**
	 * Only indices 0, 5, 10 and 15 are nonzero, so this is a diagonal matrix, and with the
	 * all-ones color it is the identity.
	 */
	float colorMatrix[] = {color.r,0,0,0,0,color.g,0,0,0,0,color.b,0,0,0,0,color.a};
	Matrix4 mat = new Matrix4(colorMatrix);
	public SmoothShaderProgram(Context context ) {
		super(false,  context , "effect/exposure" )  ;
		setFilter(true);
		if(isFilter){
			onInit();
		}
	}
	public void setBLueMatrix(float a){	
	// Example: a = 0.3 gives the diagonal 1, 1, 1.3, 1, which scales blue by 1.3. The local array
	// and matrix shadow the fields, which is why the assignment below needs this.mat.
	float colorMatrix[] = {1,0,0,0,0,color.g,0,0,0,0,color.b+a,0,0,0,0,color.a};
	Matrix4 mat = new Matrix4(colorMatrix);
	this.mat.setMatrix(mat);
	}
	public void setOrignal(){	
		float colorMatrix[] = {1,0,0,0,0,1,0,0,0,0,1,0,0,0,0,color.a};
		Matrix4 mat = new Matrix4(colorMatrix);
		this.mat.setMatrix(mat);
		}
	public void setRedMatrix(float a){	
		// Red becomes 1 + a, while green stays at 1.2 and blue at 1 whatever a is.
		float colorMatrix[] = {color.r+a,0,0,0,0,1.2f,0,0,0,0,1f,0,0,0,0,color.a};
		Matrix4 mat = new Matrix4(colorMatrix);
		this.mat.setMatrix(mat);
		}
	@Override
	void setFilter(boolean filter) {
		isFilter = filter ;
	}
	@Override
	public void onInit() {
		contrastLocation =  getUniformaLoc(V_CONTRAST);
		blurLocation = getUniformaLoc(V_BLUR); 
		lightenLocation= getUniformaLoc(V_LIGHTEN) ;
		toneLocation = getUniformaLoc(V_TONE);
		colorMatrixLocation = getUniformaLoc(V_COLORMATRIX);
	}
	@Override
	public void getUniformValues() {
		GLES20.glUniform1f(contrastLocation, contrastValue);
		GLES20.glUniform1f(blurLocation, basicShaderValue);
		GLES20.glUniform1f(lightenLocation,basicShaderValue);
		GLES20.glUniform1f(toneLocation, toneValue);
		// Count 1 and transpose false upload mat as one column-major matrix; because only the
		// diagonal is set, transposing would not change it.
		GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, mat.getMatrix(), 0);	
	}
	@Override
	public void adjust(int percentage) {
	}
  
}
