package com.gl.core;

import android.opengl.Matrix;

/**
 * Orthographic camera looking down -z at the plane z = 0. World x spans -aspect..aspect and y
 * spans -1..1 across the surface; screen y grows downwards.
 */
public class Camera {
	private static final float DEPTH = 10f;

	public final Matrix4 mvpMatrix = new Matrix4();
	/**
	 * World position of the last unprojectTouch, as x, y, z, w.
	 */
	public final float[] touchPointInSpace = new float[4];

	private final int width;
	private final int height;
	private final float aspect;
	private final float[] projection = new float[16];
	private final float[] inverseModel = new float[16];

	public Camera(int width, int height) {
		this.width = width;
		this.height = height;
		aspect = (float) width / height;
		Matrix.orthoM(projection, 0, -aspect, aspect, -1f, 1f, -DEPTH, DEPTH);
		Matrix.setIdentityM(inverseModel, 0);
	}

	/**
	 * mvp = projection * model. The model's inverse is kept for getPickRay.
	 */
	public void updateMatrices(Matrix4 model) {
		Matrix.multiplyMM(mvpMatrix.getMatrix(), 0, projection, 0, model.getMatrix(), 0);
		if (!Matrix.invertM(inverseModel, 0, model.getMatrix(), 0)) {
			Matrix.setIdentityM(inverseModel, 0);
		}
	}

	/**
	 * The ray through a screen point, in the model space of the last updateMatrices.
	 */
	public Ray getPickRay(Vector3 screenPoint) {
		unprojectTouch(screenPoint);
		float[] origin = {touchPointInSpace[0], touchPointInSpace[1], DEPTH, 1f};
		float[] direction = {0f, 0f, -1f, 0f};
		float[] o = new float[4];
		float[] d = new float[4];
		Matrix.multiplyMV(o, 0, inverseModel, 0, origin, 0);
		Matrix.multiplyMV(d, 0, inverseModel, 0, direction, 0);
		return new Ray(new Vector3(o[0], o[1], o[2]), new Vector3(d[0], d[1], d[2]));
	}

	/**
	 * Fills touchPointInSpace with the world point on z = 0 under a screen point.
	 */
	public void unprojectTouch(Vector3 screenPoint) {
		touchPointInSpace[0] = (2f * screenPoint.x / width - 1f) * aspect;
		touchPointInSpace[1] = 1f - 2f * screenPoint.y / height;
		touchPointInSpace[2] = 0f;
		touchPointInSpace[3] = 1f;
	}
}
