/*
 * A base for screens drawn with OpenGL ES 2. onCreateView inflates the layout from getLayoutId,
 * places a full-size GLSurfaceView under its controls, and applies the renderer and render mode
 * stored earlier through the setters. setRenderer must be called before onCreateView, because the
 * view is given its renderer only there. Lifecycle callbacks first forward to the GL view and then
 * to the subclass hooks create, resume, pause and dispose.
 */
package com.quarevex;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.altetec.camera.editor.R;
import com.gl.core.GLRenderer;

/**
 * A screen drawn by a GLSurfaceView (GLES 2) under its own controls. The renderer and render mode
 * may be given before the view exists; create() runs once the view is in the activity.
 */
public abstract class OrthoGLFragment extends Fragment {

	GLSurfaceView glSurfaceView;
	private GLSurfaceView.Renderer renderer;
	/**
	 * Continuous drawing stays on unless setRenderMode is called, before or after the view exists.
	 */
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

	public void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	public void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
		// Before onCreateView the mode is only stored, and it is applied when the view is built.
		if (glSurfaceView != null)
			glSurfaceView.setRenderMode(renderMode);
	}

	public void requestRender() {
		// A request made while no view exists is dropped, not queued.
		if (glSurfaceView != null)
			glSurfaceView.requestRender();
	}

	/**
	 * The controls laid over the GL view.
	 */
	protected int getLayoutId() {
		return R.layout.smooth_editor;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
		// A GLRenderer gets the activity as its context before the view receives the renderer.
		if (renderer instanceof GLRenderer)
			((GLRenderer) renderer).context = getActivity();
		glSurfaceView = new GLSurfaceView(getActivity());
		glSurfaceView.setEGLContextClientVersion(2);
		glSurfaceView.setRenderer(renderer);
		glSurfaceView.setRenderMode(renderMode);
		// Index 0 puts the GL view first among the root's children, so the inflated controls draw
		// on top of it.
		root.addView(glSurfaceView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		create();
	}

	@Override
	public void onResume() {
		super.onResume();
		glSurfaceView.onResume();
		resume();
	}

	@Override
	public void onPause() {
		// The GL view is paused before the subclass hook and before the fragment's own onPause.
		glSurfaceView.onPause();
		pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		dispose();
		super.onDestroy();
	}

	public abstract void create();

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
