package com.gl.core;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A renderer whose GL callbacks call create, resize and draw. The fragment that shows it sets
 * context before the surface exists.
 */
public abstract class GLRenderer implements GLSurfaceView.Renderer {
	public Context context;

	public Context getContext() {
		return context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		create();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		resize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		draw();
	}

	public abstract void create();

	public abstract void resize(int width, int height);

	public abstract void draw();
}
