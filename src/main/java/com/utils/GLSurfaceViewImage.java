/*
 * Captures the current OpenGL frame as a Bitmap and crops it to the on-screen rectangle of the
 * image mesh. The result is either saved to the gallery, or written to a temporary file and
 * offered through a share chooser. saveBitmap and shareBitmap repeat the same read, colour swap,
 * vertical flip and crop, and differ only in where SaveImage writes and what follows. Both call
 * glReadPixels, so they must run on the thread that holds the current GL context.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.preference.PreferenceManager;

import com.gl.core.Mesh;
import com.talrorex.render.GLScreenImage;
import com.lannonia.PointConvert;
import com.altetec.camera.editor.SmoothActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLSurfaceViewImage {
	static String TAG = "GLSurfaceViewImage";

	/**
	 * Returns true only when the cropped image was written. A null crop or any exception gives
	 * false.
	 */
	public static boolean saveBitmap(SmoothActivity activity, int mWidth, int mHeight, Mesh imageMesh) {
		ByteBuffer bb = ByteBuffer.allocateDirect(mWidth * mHeight * 4 * 4);

		bb.order(ByteOrder.nativeOrder());
		// glReadPixels reads from the bottom-left origin, 4 bytes per pixel in R, G, B, A order.
		GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, bb);
		int pix[] = new int[mWidth * mHeight];
		bb.asIntBuffer().get(pix);
		// swap red and blue channels
		for (int i = 0; i < mWidth * mHeight; i++) {
			// On a little-endian device, bytes R=0x10, G=0x20, B=0x30, A=0xFF read as 0xFF302010.
			// Swapping bits 0-7 with bits 16-23 gives 0xFF102030, the ARGB order Bitmap expects.
			pix[i] = (pix[i] & 0xff00ff00) | ((pix[i] & 0x00ff) << 16)
					| ((pix[i] & 0xff0000) >> 16);
		}
		// The offset w*h-w starts at the last GL row. For a 4 x 3 frame that is index 8, the
		// bottom row, which becomes bitmap row 0.
		Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		// negative stride flips the GL image vertically
		bmp.setPixels(pix, (mWidth * mHeight) - mWidth, -mWidth, 0, 0, mWidth,
				mHeight);
		try {
			// Mesh x spans -aspect to aspect and y spans -1 to 1. These calls map vertex
			// coordinates onto window pixels 0..width and 0..height.
			float aspect = (float) LayoutUtils.getWindowWidth()
					/ LayoutUtils.getWindowHeight();

			final float x1 = (float) PointConvert
					.ConvertFromRange1ToRange2Output(-aspect, aspect, 0.0, LayoutUtils.getWindowWidth(),
							imageMesh.getVertices()[0]);
			final float y1 = (float) PointConvert
					.ConvertFromRange1ToRange2Output(-1.0, 1.0, 0.0,
							LayoutUtils.getWindowHeight(),
							imageMesh.getVertices()[7]);
			final int x2 = (int) PointConvert
					.ConvertFromRange1ToRange2Output(-aspect, aspect, 0.0, LayoutUtils.getWindowWidth(),
							imageMesh.getVertices()[3]);
			final int y2 = (int) PointConvert
					.ConvertFromRange1ToRange2Output(-1.0, 1.0, 0.0,
							LayoutUtils.getWindowHeight(),
							imageMesh.getVertices()[1]);
			
			// The x values are subtracted from the window width, so horizontal positions are
			// measured from the right edge.
			Bitmap bmpTemp = CropSaveImage.cropGLScreenImage(
					bmp, (
							LayoutUtils.getWindowWidth()-x2), y2,
					(LayoutUtils.getWindowWidth()-(int)x1), ((int)y1-y2));
			

			if (bmpTemp != null) {
				try {
					// jpg 1 & png 0
					if(GLScreenImage.getFormat(activity, "imgformat", 1) == 1)
					{
						// Passing isRecycle true makes SaveImageFile recycle bmpTemp even when
						// writing fails.
						SaveImage.saveInGalleryImage(activity, bmpTemp,
								StaticUtils.fileName,
								StaticUtils.folderName, "jpg",
								Bitmap.CompressFormat.JPEG, 100, true);
						Debug.showLogWithCustomTag("SaveBitmap", "in jpg");
					} else {
						SaveImage.saveInGalleryImage(activity, bmpTemp,
								StaticUtils.fileName,
								StaticUtils.folderName, "png",
								Bitmap.CompressFormat.PNG, 100, true);

						Debug.showLogWithCustomTag("SaveBitmap", "in png");
					}
					// Reached only if the save did not throw.
					return true;

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Failures are only logged, so the caller gets no result. The temp name has no timestamp, so
	 * each share overwrites the previous file.
	 */
	public static void shareBitmap(Activity activity, int mWidth, int mHeight,
			Mesh imageMesh) {
		ByteBuffer bb = ByteBuffer.allocateDirect(mWidth * mHeight * 4 * 4);

		bb.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, bb);
		int pix[] = new int[mWidth * mHeight];
		bb.asIntBuffer().get(pix);
		// swap red and blue channels
		for (int i = 0; i < mWidth * mHeight; i++) {
			pix[i] = (pix[i] & 0xff00ff00) | ((pix[i] & 0x00ff) << 16)
					| ((pix[i] & 0xff0000) >> 16);
		}
		Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		// negative stride flips the GL image vertically
		bmp.setPixels(pix, (mWidth * mHeight) - mWidth, -mWidth, 0, 0, mWidth,
				mHeight);
		try {
			float aspect = (float) LayoutUtils.getWindowWidth()
					/ LayoutUtils.getWindowHeight();

			final float x1 = (float) PointConvert
					.ConvertFromRange1ToRange2Output(-aspect, aspect, 0.0, LayoutUtils.getWindowWidth(),
							imageMesh.getVertices()[0]);
			final float y1 = (float) PointConvert
					.ConvertFromRange1ToRange2Output(-1.0, 1.0, 0.0,
							LayoutUtils.getWindowHeight(),
							imageMesh.getVertices()[7]);
			final int x2 = (int) PointConvert
					.ConvertFromRange1ToRange2Output(-aspect, aspect, 0.0, LayoutUtils.getWindowWidth(),
							imageMesh.getVertices()[3]);
			final int y2 = (int) PointConvert
					.ConvertFromRange1ToRange2Output(-1.0, 1.0, 0.0,
							LayoutUtils.getWindowHeight(),
							imageMesh.getVertices()[1]);
			Bitmap bmpTemp = CropSaveImage.cropGLScreenImage(
					bmp, (
							LayoutUtils.getWindowWidth()-x2), y2,
					(LayoutUtils.getWindowWidth()-(int)x1), ((int)y1-y2));

			if (bmpTemp != null) {
				try {
					// Uses its own key, separate from the save format. A value of 1, which is also
					// the default here, selects JPEG.
					if(GLScreenImage.getFormat(activity, "shareformat", 1)  == 1 ) {
						SaveImage.saveTemporaryImage(activity, bmpTemp,
								StaticUtils.fileName, "temp",
								"jpg", Bitmap.CompressFormat.JPEG, 100, true);
						Debug.showLogWithCustomTag("ShareBitmap","in jpg");
					}
					else {
						SaveImage.saveTemporaryImage(activity, bmpTemp,
								StaticUtils.fileName, "temp",
								"png",Bitmap.CompressFormat.PNG, 100, true);
						Debug.showLogWithCustomTag("ShareBitmap","in png");
					}
					// SaveImage.imagePath was just set by saveTemporaryImage. Its extension
					// decides the MIME type in shareImage.
					SaveImage.shareImage(activity, SaveImage.imagePath,
							StaticUtils.mailSubject);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the preference is unset.
	 */
	public static String getFolderName(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getString("foldername", null);
	}

	public static int getImageQuality(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getInt("imagesize", 0);
	}

	/**
	 * Returns 0 when unset, whereas saveBitmap passes 1 as the default for the same key to
	 * GLScreenImage.getFormat.
	 */
	public static int getImageFormat(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getInt("imgformat", 0);
	}

	/**
	 * Deletes only the direct entries of the cache directory. File.delete fails on non-empty
	 * subdirectories, so those remain, and failures are ignored.
	 */
	public static void trimCache(Context context) {
		File dir = context.getCacheDir();
		if (dir != null && dir.isDirectory()) {

			File[] fList = dir.listFiles();
			if (fList != null) {
				for (int i = 0; i < fList.length; i++) {
					fList[i].delete();
				}
			}

		}
	}
}
