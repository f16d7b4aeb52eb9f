package com.gl.utility.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.gl.core.FrameBuffer;
import com.gl.core.Texture;

/**
 * A texture whose bind(unit) selects a texture unit, as the smooth editor's blend pass needs.
 */
public class OrthoTexture extends Texture {

	public OrthoTexture(Context context, int drawableId, boolean recycle) {
		super(context, drawableId, recycle);
	}

	public OrthoTexture(Bitmap bitmap, boolean recycle) {
		super(bitmap, recycle);
	}

	public OrthoTexture(int width, int height, FrameBuffer.Format format) {
		super(width, height, format);
	}

	/**
	 * Binds this texture to texture unit GL_TEXTURE0 + unit.
	 */
	@Override
	public void bind(int unit) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureHandle());
	}
}
