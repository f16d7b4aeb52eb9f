package com.gl.utility.store;

import android.opengl.Matrix;

import com.gl.core.Matrix4;
import com.gl.core.Vector3;

/**
 * A pixel-space orthographic camera: it shows viewportWidth x viewportHeight units centred on
 * position.
 */
public class OrthographicCamera {
	public float viewportWidth;
	public float viewportHeight;
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		position.set(viewportWidth / 2, viewportHeight / 2, 0);
		update();
	}

	/**
	 * Rebuilds combined from the viewport and position.
	 */
	public void update() {
		Matrix.orthoM(combined.getMatrix(), 0, position.x - viewportWidth / 2, position.x + viewportWidth / 2,
				position.y - viewportHeight / 2, position.y + viewportHeight / 2, -1f, 1f);
	}
}
