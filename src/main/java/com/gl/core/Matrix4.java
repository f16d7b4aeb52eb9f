package com.gl.core;

import android.opengl.Matrix;

/**
 * A 4x4 matrix in OpenGL's column-major order: entries 12, 13 and 14 hold the translation.
 */
public class Matrix4 {
	private final float[] values = new float[16];

	public Matrix4() {
		setIdentity();
	}

	public Matrix4(float[] values) {
		setReferenceValues(values);
	}

	/**
	 * The backing array, as handed to glUniformMatrix4fv.
	 */
	public float[] getMatrix() {
		return values;
	}

	public float[] getReferenceValues() {
		return values;
	}

	/**
	 * Copies the 16 values in, so later changes to the given array do not reach this matrix.
	 */
	public void setReferenceValues(float[] copyRef) {
		System.arraycopy(copyRef, 0, values, 0, 16);
	}

	public void setMatrix(Matrix4 matrix) {
		setReferenceValues(matrix.values);
	}

	public void setIdentity() {
		Matrix.setIdentityM(values, 0);
	}

	/**
	 * this = matrix * this: the given transform is applied after this one, in world space.
	 */
	public void postMultiply(Matrix4 matrix) {
		float[] result = new float[16];
		Matrix.multiplyMM(result, 0, matrix.values, 0, values, 0);
		setReferenceValues(result);
	}

	/**
	 * scale, rotate and translate act in the local space (this = this * transform).
	 */
	public void scale(float x, float y, float z) {
		Matrix.scaleM(values, 0, x, y, z);
	}

	public void rotate(float angle, float x, float y, float z) {
		Matrix.rotateM(values, 0, angle, x, y, z);
	}

	public void translate(float x, float y, float z) {
		Matrix.translateM(values, 0, x, y, z);
	}

	/**
	 * Writes the diagonal entries only, so a translation already set is kept.
	 */
	public void setToScale(float x, float y, float z) {
		values[0] = x;
		values[5] = y;
		values[10] = z;
	}

	/**
	 * Writes entries 12 to 14 only, so a scale already set is kept.
	 */
	public void setToTranslate(float x, float y, float z) {
		values[12] = x;
		values[13] = y;
		values[14] = z;
	}
}
