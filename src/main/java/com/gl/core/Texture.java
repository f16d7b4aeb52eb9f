package com.gl.core;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;

/**
 * Texture Object for OpenGl
 */
public class Texture implements Disposable {

	/**
	 * Set by the constructor and again by updateTexture, which regenerates textures[0].
	 */
	int textureHandle;
	final public int NO_TEXTURE = 0;
	private final String TAG = "Texture";

	public int[] fbObject = new int[1];
	public boolean updateTexture = false;

	/**
	 * glGenTextures writes into an array, and every load and bind path here uses only index 0.
	 */
	int textures[] = new int[1];// we will need only one

	private TextureFilter minFilter, magFilter;
	private TextureWrap uWrap, vWrap;
	int width, height;

	/**
	 * Creates an empty ARGB_8888 texture of the given size.
	 * 
	 * @param width
	 * @param height
	 * @param format
	 */
	public Texture(int width, int height, FrameBuffer.Format format) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		assignDimensions(bitmap);
		// Passing true recycles the blank bitmap once it is uploaded, since only the GPU copy is
		// kept.
		textureHandle = loadTexture(bitmap, true);
	}

	/**
	 * @param context
	 * @param drawableId
	 *            Drawable id
	 * @param recycle
	 *            whether you want to recycle
	 */
	public Texture(Context context, int drawableId, boolean recycle) {
		textureHandle = loadTexture(context, drawableId, recycle);
	}

	/**
	 * @param context
	 * @param fileName
	 * @param recycle
	 */
	public Texture(Context context, String fileName, boolean recycle) {
		textureHandle = loadTexture(context, fileName, recycle);
	}

	/**
	 * Camera Texture loader
	 * 
	 * @param context
	 * @param mBuffer
	 * @param size
	 */
	public Texture(Context context, IntBuffer mBuffer,
			android.hardware.Camera.Size size) {
		textureHandle = loadTexture(mBuffer, size);
	}

	// loading into gpu
	private int loadTexture(IntBuffer mBuffer,
			android.hardware.Camera.Size size) {

		// The name must exist before setFilter and setWrap, because both call bind() on
		// textures[0]. The upload below then goes to that bound texture.
		glGenTextures(1, textures, 0);
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);

		// Reads size.width * size.height * 4 bytes of RGBA, e.g. 640x480 needs 1,228,800 bytes.
		// This path never sets width or height.
		glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, size.width, size.height, 0,
				GL_RGBA, GL_UNSIGNED_BYTE, mBuffer);

		checkTextureError(textures[0]);

		return textures[0];
	}

	/**
	 * For Creating Texture object from bitmap
	 * 
	 * 
	 * @param bitmap
	 * @param recycle
	 *            whether to recycle this texture
	 */
	public Texture(Bitmap bitmap, boolean recycle) {
		assignDimensions(bitmap);
		textureHandle = loadTexture(bitmap, recycle);
	}

	/**
	 * Loading a bitmap as a texture into gpu
	 * 
	 * @param bitmap
	 * @param recycle
	 * @return Texture Handle
	 */
	private int loadTexture(Bitmap bitmap, boolean recycle) {

		glGenTextures(1, textures, 0);

		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);

		// load the bitmap into the bound texture.
		GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);

		// With recycle true the caller must not use the bitmap after this call.
		if (recycle) {
			bitmap.recycle();
		}

		checkTextureError(textures[0]);

		return textures[0];
	}

	private int loadTexture(Context context, int drawableId, boolean recycle) {

		glGenTextures(textures.length, textures, 0);

		BitmapFactory.Options op = new BitmapFactory.Options();
		// Without this, the decoder scales resources to screen density, and width and height would
		// not match the image file.
		op.inScaled = false;
		// convert bitmap
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				drawableId, op);

		// decodeResource returns null for an undecodable resource, which fails here before any
		// upload.
		assignDimensions(bitmap);

		// set filters
		setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// Set wrap state: Wrap is the opposite of clamp. It allows a
		// texture to be repeated across an object surface
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		// load the bitmap into the bound texture.

		GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);

		if (recycle) {
			bitmap.recycle();
		}

		checkTextureError(textures[0]);

		return textures[0];
	}

	/**
	 * @param textureID
	 */
	private void checkTextureError(int textureID) {
		// GL_FALSE is 0, so both tests are the same; 0 is never a generated texture name.
		if (textureID == GL_FALSE || textureID == 0) {
			Log.e(TAG, "Error in loading Texture");
			throw new RuntimeException("Error loading texture...");
		}
	}

	// asset mgr
	private int loadTexture(Context context, String fileName, boolean recycle) {
		AssetManager assets = context.getAssets();
		InputStream input = null;

		// On IOException, glGenTextures is skipped, so a new instance still has textures[0] == 0
		// and the check below throws.
		try {
			input = assets.open(fileName);

			// decodeStream returns null for undecodable data, which fails in assignDimensions.
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();

			assignDimensions(bitmap);

			glGenTextures(textures.length, textures, 0);

			// set filters
			setFilter(TextureFilter.Linear, TextureFilter.Linear);

			// Set wrap state: Wrap is the opposite of clamp. It allows a
			// texture to be repeated across an object surface
			setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
			// load the bitmap into the bound texture.

			GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);

			if (recycle) {
				bitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		checkTextureError(textures[0]);

		return textures[0];
	}

	/**
	 * textures are bound to given texture samplers
	 * 
	 * @param index
	 *            Texture Sampler Index
	 */
	public void bind(int index) {
		// Always uses unit 0, and `index` is the sampler's uniform location, not a unit number.
		glActiveTexture(GL_TEXTURE0);
		GlUtils.checkGlError("active texture");
		glBindTexture(GL_TEXTURE_2D, textures[0]);
		GlUtils.checkGlError("bindtexture");
		// check this with more than one texture

		glUniform1i(index, 0);
		GlUtils.checkGlError("unifomri");

	}

	public void bind(int index, int nTex) {
		// nTex is a unit enum such as GL_TEXTURE1, and the sampler is set to that same unit.
		glActiveTexture(nTex);
		GlUtils.checkGlError("active texture");
		glBindTexture(GL_TEXTURE_2D, textures[0]);
		GlUtils.checkGlError("bindtexture");
		// check this with more than one texture

		glUniform1i(index, nTex - GL_TEXTURE0);
		GlUtils.checkGlError("unifomri");
	}

	/**
	 * Binds without profile glUniform1i. It is only glBindTexture(...);
	 */
	public void bind() {
		// Binds on whichever texture unit is currently active.
		glBindTexture(GL_TEXTURE_2D, textures[0]);
	}

	// modes
	public enum TextureFilter {
		Nearest(GL_NEAREST), Linear(GL_LINEAR),

		MipMap(GL_LINEAR_MIPMAP_LINEAR), MipMapNearestNearest(
				GL_NEAREST_MIPMAP_NEAREST), MipMapLinearNearest(
				GL_LINEAR_MIPMAP_NEAREST), MipMapNearestLinear(
				GL_NEAREST_MIPMAP_LINEAR), MipMapLinearLinear(
				GL_LINEAR_MIPMAP_LINEAR);

		final int glEnum;

		TextureFilter(int glEnum) {
			this.glEnum = glEnum;
		}

		/**
		 * Any filter other than plain nearest or linear needs a mip chain. None of the loaders
		 * here builds one.
		 */
		public boolean isMipMap() {
			return glEnum != GL_NEAREST && glEnum != GL_LINEAR;
		}

		public int getGLEnum() {
			return this.glEnum;
		}
	}

	public enum TextureWrap {
		MirroredRepeat(GL_MIRRORED_REPEAT), ClampToEdge(GL_CLAMP_TO_EDGE), Repeat(
				GL_REPEAT);

		final int glEnum;

		TextureWrap(int glEnum) {
			this.glEnum = glEnum;
		}

		public int getGLEnum() {
			return this.glEnum;
		}
	}

	/**
	 * @param minFilter
	 * @param magFilter
	 */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		// Binding here changes the GL_TEXTURE_2D binding of the active unit as a side effect.
		bind();
		int minFilterInGlMode = minFilter.getGLEnum();
		int magFilterInGlMode = magFilter.getGLEnum();

		glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER,
				minFilterInGlMode);
		glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER,
				magFilterInGlMode);
	}

	/**
	 * Set the u/s and v/t wrapping
	 * 
	 * @param u
	 *            TextureWrap
	 * @param v
	 *            TextureWrap
	 */
	public void setWrap(TextureWrap u, TextureWrap v) {
		this.uWrap = u;
		this.vWrap = v;
		bind();

		// convert
		int uGl = u.getGLEnum();
		int vGl = v.getGLEnum();

		glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, uGl);
		glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, vGl);
	}

	/**
	 * @return the minFilter
	 */
	public TextureFilter getMinFilter() {
		return minFilter;
	}

	/**
	 * @return the magFilter
	 */
	public TextureFilter getMagFilter() {
		return magFilter;
	}

	/**
	 * @return the uWrap
	 */
	public TextureWrap getuWrap() {
		return uWrap;
	}

	/**
	 * @return the vWrap
	 */
	public TextureWrap getvWrap() {
		return vWrap;
	}

	public int getTextureHandle() {
		return textureHandle;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void dispose() {
		// GL ignores the name 0, so this also works when loading never produced a texture.
		glDeleteTextures(textures.length, textures, 0);
	}

	/**
	 * @param bitmap
	 */
	private void assignDimensions(Bitmap bitmap) {
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// The result only logs. ES 2.0 accepts non-power-of-two sizes only with ClampToEdge wrap
		// and non-mipmap filters, which the loaders set.
		checkPowerofTwo();

	}

	/**
	 * @return whether both width and height are powers of two
	 */
	private boolean checkPowerofTwo() {

		boolean isOkWidth = MathUtils.isPowerOfTwo(this.getWidth());
		boolean isOkHeight = MathUtils.isPowerOfTwo(this.getHeight());

		if (isOkHeight && isOkWidth) {
			return true;
		} else {
			Log.e(TAG, "Texture is not int he power of 2^n");
			return false;
		}

	}

	/**
	 * @param current
	 * @param recycle
	 */
	public void updateTexture(Bitmap current, boolean recycle) {
		// Deletes and regenerates textures[0], taking the new bitmap's size. The camera update
		// below keeps the earlier size, as its loader never sets one.
		dispose();
		assignDimensions(current);
		textureHandle = loadTexture(current, recycle);
	}

	public void updateTexture(IntBuffer mBuffer,
			android.hardware.Camera.Size size) {
		dispose();
		textureHandle = loadTexture(mBuffer, size);
	}

	public void bindFbo(int handle) {
		// bind default frame buffer
		glBindFramebuffer(GL_FRAMEBUFFER, 0);
		// bind current frame buffer
		glBindFramebuffer(GL_FRAMEBUFFER, fbObject[0]);

	}

	private int loadFBOTexture(Bitmap current, boolean recycle) {

		glGenFramebuffers(1, fbObject, 0);
		glBindFramebuffer(GL_FRAMEBUFFER, fbObject[0]);

		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER,
				GLES20.GL_DEPTH_COMPONENT, 256, 256);

		// generate texture
		glGenTextures(1, textures, 0);

		glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
				GLES20.GL_LINEAR);
		glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
				GLES20.GL_LINEAR);
		glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
				GLES20.GL_CLAMP_TO_EDGE);
		glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
				GLES20.GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, current, 0);

		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
				GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
				textures[0], 0);

		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER,
				GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_RENDERBUFFER,
				fbObject[0]);

		if (recycle) {
			current.recycle();
		}

		checkTextureError(textures[0]);

		return fbObject[0];
	}

}
