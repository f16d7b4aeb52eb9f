/*
 * Blurs and then sharpens a bitmap on a background thread and passes the result to an OpenGL
 * renderer. The progress dialog is shown before the work and dismissed after it, both on the UI
 * thread. The blur and sharpness amounts are read from the fragment's SmoothActivity when the work
 * starts. The effectBmp field carries the blurred image into the sharpen step and then on to the
 * renderer.
 */
package com.altetec.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.quarevex.SmoothEditorFragment;
import com.jabistudio.androidjhlabs.filter.SharpenFilter;
import com.jabistudio.androidjhlabs.filter.SmartBlurFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
import com.talrorex.render.OrthoImageRender;
import com.altetec.camera.editor.SmoothActivity;

public class SmartBlurFilterAsynch extends AsyncTask<Void, Void, Void> {

	SmoothEditorFragment smoothEditorFragment;
	Bitmap bitmap, effectBmp;
	CustomProgressbar customProgressbar;
	OrthoImageRender imageRender;
	
	public SmartBlurFilterAsynch(SmoothEditorFragment smoothEditorFragment,CustomProgressbar customProgressbar,Bitmap bitmap,
			Bitmap effectBmp, OrthoImageRender imageRender) {
		this.smoothEditorFragment = smoothEditorFragment;
		this.customProgressbar = customProgressbar;
		this.bitmap = bitmap;
		this.effectBmp = effectBmp;
		this.imageRender = imageRender;
		
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		customProgressbar.show();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		customProgressbar.dismiss();
		imageRender.setBmp(effectBmp);
		// Texture must be created on the GL thread
		imageRender.runOnDraw(new Runnable() {
			@Override
			public void run() {
				imageRender.initTexture();

			}
		});
		smoothEditorFragment.requestRender();

	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// Order matters: applyDetail reads the effectBmp field, so the blur result must be stored
		// first. The effectBmp passed to the constructor is overwritten here.
		effectBmp = applySmoothness(((SmoothActivity) smoothEditorFragment.getActivity()).blurVal);
		effectBmp = applyDetail(((SmoothActivity) smoothEditorFragment.getActivity()).sharpness_value);
		return null;
	}
	
	/**
	 * Radius and threshold both take val. The source bitmap is read as packed pixels and left
	 * unchanged, and a new ARGB_8888 bitmap of the same size is returned.
	 */
	private Bitmap applySmoothness(int val) {

		SmartBlurFilter sbf = new SmartBlurFilter();
		sbf.setRadius(val);
		sbf.setThreshold(val);
		return Bitmap
				.createBitmap(sbf.filter(
						AndroidUtils.bitmapToIntArray(bitmap),
						bitmap.getWidth(),
						bitmap.getHeight()),
						bitmap.getWidth(), bitmap.getHeight(),
						Bitmap.Config.ARGB_8888);
	}

	private Bitmap applyDetail(int val) {
		Bitmap result = null;
		// A val of 0 or below returns the blurred bitmap itself. A val of 3 runs three passes,
		// each allocating a new bitmap.
		if (val == 0) {
			result = effectBmp;
		} else {
			result = effectBmp;
			// Each pass sharpens the result of the one before.
			for (int i = 0; i < val; i++) {
				SharpenFilter sharpenFilter = new SharpenFilter();
				sharpenFilter.setEdgeAction(SharpenFilter.CLAMP_EDGES);

				result = Bitmap
						.createBitmap(sharpenFilter.filter(
								AndroidUtils.bitmapToIntArray(result),
								result.getWidth(),
								result.getHeight()),
								result.getWidth(),
								result.getHeight(), Bitmap.Config.ARGB_8888);
			}
		}
		return result;
	}
	

}
