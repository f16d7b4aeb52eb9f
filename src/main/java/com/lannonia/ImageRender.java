/*
 * Draws one editor frame: it clears the screen, runs queued GL tasks, and draws the background,
 * then the main image and each text container with its border and control icons. It then serves
 * any pending save or share request. Other threads post work through runOnDraw. A thread waiting
 * on ctx is woken once a save finishes.
 */
package com.lannonia;

import android.opengl.GLES20;
import android.os.Handler;

import com.dalrolor.TapCounter;
import com.quarevex.EditorFragment;
import com.altetec.camera.editor.SmoothActivity;
import com.utils.Debug;
import com.utils.GLSurfaceViewImage;

public class ImageRender extends BaseRender {

	public ImageRender(EditorFragment ctx, Handler mainHandler, String model, String manufacture) {
		super(ctx, mainHandler, model, manufacture);
	}

	public ImageRender(EditorFragment ctx, Handler mainHandler, TapCounter tapCounter) {
		super(ctx, mainHandler, tapCounter);
	}

	@Override
	public synchronized void childDraw() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glClearColor(0.5f, 0.5f, 0.5f, 0.5f);
		// Drained under the same lock runOnDraw adds with, so tasks posted from other threads run
		// here on the GL thread, in FIFO order, before anything is drawn.
		synchronized (mRunOnDraw) {
			while (!mRunOnDraw.isEmpty()) {
				mRunOnDraw.poll().run();
			}
		}

		if (backgroundTexture != null) {
			renderTexture(simpleShader, backgroundTexture, camera, backgroundMesh);
		}

		if (isRender) {
			renderMainTexture();
			Debug.showLogWithCustomTag(TAG, "in render main texture");
			for (TextContainer textContainer : textContainerList) {
				textContainer.updateLoadingAnimation();
				textContainer.texRender(simpleShader, camera);
				// Only bordered containers get the border pass and the resize and delete icons;
				// the palette icon is added just when the sticker flag equals text.
				if (textContainer.isBorder) {
					textContainer.fboRender(fboShaderProgram, camera);
					if (isTextRender) {
						renderTexture(simpleShader, resizeTexture, camera, resizeMesh);
						renderTexture(simpleShader, deletTexture, camera, deletMesh);
						if (textContainer.getIsTextSticker() == text) {
							renderTexture(simpleShader, colorPalateTexture, camera, colorPalateMesh);
						}
					}
				}

			}
		}

		// imageSaveFlag is set to 1 on success or 0 on failure before notify, so the thread woken
		// from waiting on ctx reads the result of this save.
		if (isImageSaved) {
			boolean saved = GLSurfaceViewImage.saveBitmap((SmoothActivity) ctx.getActivity(), width, height, imageMesh);
			isImageSaved = false;
			imageSaveFlag = saved ? 1 : 0;
			synchronized (ctx) {
				ctx.notify();
			}
		}

		// The flag is cleared after one call, so each request shares exactly once.
		if (isImageShare) {
			GLSurfaceViewImage.shareBitmap(ctx.getActivity(), width, height, imageMesh);
			isImageShare = false;
		}

	}

	/**
	 * Called from threads other than the GL thread, hence the lock on the queue shared with
	 * childDraw.
	 */
	public void runOnDraw(final Runnable runnable) {
		synchronized (mRunOnDraw) {
			mRunOnDraw.add(runnable);
		}
	}
}
