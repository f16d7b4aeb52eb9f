/*
 * Wraps a GL framebuffer object that renders into an OrthoTexture of the same size, with an
 * optional 16-bit depth renderbuffer. The constructor builds and checks it, then rebinds the
 * default framebuffer. begin and end bracket each offscreen pass, and dispose frees the texture,
 * the framebuffer and any depth storage. Every call needs the GL thread with its context current.
 */
package com.gl.core;

import android.opengl.GLES20;

import com.gl.utility.store.OrthoTexture;

/**
 * An offscreen render target whose colour buffer is a texture.
 */
public class FrameBuffer implements Disposable {

	/**
	 * RGBA is the only format; it is passed on to the colour texture.
	 */
	public enum Format {
		RGBA
	}

	private final int[] frameBuffer = new int[1];
	private final int[] depthBuffer = new int[1];
	private final OrthoTexture colorTexture;
	private final int width;
	private final int height;

	public FrameBuffer(Format format, int width, int height, boolean hasDepth) {
		this.width = width;
		this.height = height;
		colorTexture = new OrthoTexture(width, height, format);
		GLES20.glGenFramebuffers(1, frameBuffer, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
				colorTexture.getTextureHandle(), 0);
		if (hasDepth) {
			GLES20.glGenRenderbuffers(1, depthBuffer, 0);
			GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBuffer[0]);
			GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
			GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER,
					depthBuffer[0]);
		}
		int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
		// The buffer is unbound before the status check, so a throw does not leave it bound for
		// later draws.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
			throw new IllegalStateException("Frame buffer incomplete: " + status);
		}
	}

	/**
	 * Draws from here on go into this buffer, over its whole size.
	 */
	public void begin() {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
		GLES20.glViewport(0, 0, width, height);
	}

	/**
	 * Back to the screen, with the given viewport.
	 */
	public void end(int x, int y, int width, int height) {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glViewport(x, y, width, height);
	}

	public OrthoTexture getColorBufferTexture() {
		return colorTexture;
	}

	@Override
	public void dispose() {
		colorTexture.dispose();
		GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
		// A zero name means no renderbuffer was generated, because hasDepth was false.
		if (depthBuffer[0] != 0) {
			GLES20.glDeleteRenderbuffers(1, depthBuffer, 0);
		}
	}
}
