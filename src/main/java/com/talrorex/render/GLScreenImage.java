/*
 * Reads the pixels of the currently bound GL framebuffer into an Android Bitmap, then returns it,
 * saves it to the gallery, or saves a temporary copy and shares it. All three public methods
 * repeat the same read, channel swap and vertical flip. The save and share paths then choose JPEG
 * or PNG from a SharedPreferences int through getFormat. glReadPixels needs a current GL context,
 * so these methods must run on the GL thread, as the renderer's draw pass does.
 */
package com.talrorex.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.preference.PreferenceManager;

import com.altetec.camera.editor.SmoothActivity;
import com.utils.Debug;
import com.utils.SaveImage;
import com.utils.StaticUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLScreenImage
{
	public static boolean saveBitmap(SmoothActivity mContext, int w, int h) {

		// The direct buffer must hold at least w*h*4 bytes for the RGBA read, and nativeOrder
		// makes the int view below read each pixel's four bytes in the device's byte order.
		ByteBuffer bb = ByteBuffer.allocateDirect(w * h * 16);
		bb.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
		int b[] = new int[w * h];
		bb.asIntBuffer().get(b);
	
		// swap red and blue channels (RGBA -> ARGB)
		for (int i = 0; i < b.length; i++)
		{
			// On a little-endian device, bytes R=0x11 G=0x22 B=0x33 A=0x44 read as 0x44332211.
			// Keeping 0xFF00FF00 and exchanging the low and third bytes gives 0x44112233, the ARGB
			// value Bitmap expects.
			b[i] = (b[i] & 0xFF00FF00) | ((b[i] & 0x000000FF) << 16) | ((b[i] & 0x00FF0000) >> 16);
		}
		
		// GL rows start at the bottom, so copy them flipped
		final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// With w=3 and h=2 the offset is 3, so bitmap row 0 takes b[3..5] and row 1 takes b[0..2];
		// the negative stride walks the array upward.
		bitmap.setPixels(b, b.length - w, -w, 0, 0, w, h);
	
		if (bitmap != null) {
			try {
				// A stored value of 1, or no stored value, saves JPEG at quality 100; any other
				// value saves PNG.
				if (getFormat(mContext, "imgformat", 1) == 1) {

					SaveImage.saveInGalleryImage(mContext, bitmap,
							StaticUtils.fileName, StaticUtils.folderName,
							"jpg",
							Bitmap.CompressFormat.JPEG, 100, true);
					Debug.showLogWithCustomTag("SaveBitmap", "in jpg");
				} else {
					SaveImage.saveInGalleryImage(mContext, bitmap,
							StaticUtils.fileName, StaticUtils.folderName,
							"png",
							Bitmap.CompressFormat.PNG, 100, true);
					Debug.showLogWithCustomTag("SaveBitmap", "in png");
				}
				return true;
				
			} catch (IOException e) {
				// A failed save is printed and reported to the caller as false.
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public static Bitmap getBitmap(SmoothActivity mContext, int w, int h) {

		ByteBuffer bb = ByteBuffer.allocateDirect(w * h * 16);
		bb.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
		int b[] = new int[w * h];
		bb.asIntBuffer().get(b);
		
		for (int i = 0; i < b.length; i++)
		{
			b[i] = (b[i] & 0xFF00FF00) | ((b[i] & 0x000000FF) << 16) | ((b[i] & 0x00FF0000) >> 16);
		}
		
		final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(b, b.length - w, -w, 0, 0, w, h);

		return bitmap;
		
	}

	public static void shareBitmap(SmoothActivity mActivity, int w, int h) {
	
		ByteBuffer bb = ByteBuffer.allocateDirect(w * h * 16);
		bb.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
		int b[] = new int[w * h];
		bb.asIntBuffer().get(b);
	
		for (int i = 0; i < b.length; i++)
		{
			b[i] = (b[i] & 0xFF00FF00) | ((b[i] & 0x000000FF) << 16) | ((b[i] & 0x00FF0000) >> 16);
		}
		
		final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(b, b.length - w, -w, 0, 0, w, h);
	
		if (bitmap != null) {
			try {
				if (getFormat(mActivity, "shareformat", 1) == 1) {

					SaveImage.saveTemporaryImage(mActivity, bitmap,
							StaticUtils.fileName, "temp",
							"jpg",
							Bitmap.CompressFormat.JPEG, 100, true);
					Debug.showLogWithCustomTag("ShareBitmap", "in jpg");
				} else {
					SaveImage.saveTemporaryImage(mActivity, bitmap,
							StaticUtils.fileName, "temp",
							"png",
							Bitmap.CompressFormat.PNG, 100, true);
					Debug.showLogWithCustomTag("ShareBitmap", "in png");
				}
			
				// This call sits inside the same try, so an IOException from the temporary save
				// also skips the share. The shared path is whatever SaveImage.imagePath holds at
				// this point.
				SaveImage.shareImage(mActivity, SaveImage.imagePath,
						StaticUtils.mailSubject);
			
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads an int from the app's default SharedPreferences and returns defaultValue when the key
	 * is absent.
	 */
	public static int getFormat(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
	}
	
}
