/*
 * Holds one text or sticker layer. It has a texture and plane mesh for the content, a second
 * texture and mesh for the border pass, the text properties and a short entry animation. Both
 * constructors size the meshes from the bitmap's proportions and start the animation at a random
 * offset. ImageRender calls updateLoadingAnimation on each frame until the layer has shrunk into
 * place. updateText and updateVerts swap the content and refit the meshes.
 */
package com.lannonia;

import android.graphics.Bitmap;

import com.quarevex.EditorFragment;
import com.gl.core.BitmapUtils;
import com.gl.core.Camera;
import com.gl.core.MathUtils;
import com.gl.core.Mesh;
import com.gl.core.ShaderProgram;
import com.gl.core.Texture;
import com.gl.core.Vector2;

public class TextContainer {
	public Texture texture,fboTexture;
	public Mesh texMesh,fboMesh;
	public int touchId;
	String textString;
	int textColor;
	String fontTypeface;
	EditorFragment ctx;
	public int shaderFragementIndex = 0;
	public boolean loadingAnimation = false;
	float scaleFactorAnimation = 1f;
	Vector2 translateFactorAnimation = new Vector2();
	/**
	 * When true, ImageRender draws the border pass and the control icons for this layer.
	 */
	boolean isBorder;
	/**
	 * ImageRender compares this with text to decide whether the color palette icon is shown.
	 */
	int isTextSticker = 0;

	public TextContainer(EditorFragment ctx, int resId, int touchId, int isTextSticker) {
		this.ctx = ctx;
		// The resource bitmap is decoded within 400 by 400 bounds; textString, textColor and
		// fontTypeface are not set by this constructor.
		Bitmap bmp = BitmapUtils.decodeSampledBitmapFromResource(ctx.getActivity(), resId, 400, 400);
		Vector2 dim = new Vector2(bmp.getWidth(), bmp.getHeight());
		dim.nor();
		this.touchId = touchId;

		texture = new Texture(bmp, false);
		fboTexture = new Texture(bmp, true);

		texMesh = new Mesh();
		texMesh = texMesh.getPlane(dim, new float[] { 1, 1, 1, 1 });
		texMesh.modelMatrix.setIdentity();

		fboMesh = Mesh.getFBOPlane(dim, new float[] { 1, 1, 1, 1 });
		fboMesh.modelMatrix.setIdentity();

		// The start offset is random, with x in -0.6..0.6 and y in -0.3..0.3.
		translateFactorAnimation = new Vector2(getRandom(-0.6f, 0.6f), getRandom(-0.3f, 0.3f));
		scaleFactorAnimation = 1f;
		loadingAnimation = true;
		this.isTextSticker = isTextSticker;
	}

	public TextContainer(EditorFragment ctx, Bitmap bmp, int touchId, int textColor, String typeFace, boolean isBorder, int isTextSticker) {
		// textString stays null until setTextString is called.
		Vector2 dim = new Vector2(bmp.getWidth(), bmp.getHeight());
		dim.nor();
		this.touchId = touchId;
		this.isBorder = isBorder;
		this.ctx = ctx;
		this.textColor = textColor;
		this.fontTypeface = typeFace;
		texture = new Texture(bmp, false);
		fboTexture = new Texture(bmp, false);

		texMesh = new Mesh();
		texMesh = texMesh.getPlane(dim, new float[] { 1, 1, 1, 1 });
		texMesh.modelMatrix.setIdentity();

		fboMesh = Mesh.getFBOPlane(dim, new float[] { 1, 1, 1, 1 });
		fboMesh.modelMatrix.setIdentity();

		translateFactorAnimation = new Vector2(getRandom(-0.6f, 0.6f), getRandom(-0.3f, 0.3f));
		scaleFactorAnimation = 1f;
		loadingAnimation = true;
		this.isTextSticker = isTextSticker;
	}
	
	public void updateVerts(Bitmap bmp, boolean recycle) {
		// Only the geometry changes and the textures are left alone. With recycle true the bitmap
		// is recycled, so the caller must not use it afterwards.
		Vector2 dim = new Vector2(bmp.getWidth(), bmp.getHeight());
		dim.nor();
		
		texMesh.changeVerts(dim);
		fboMesh.changeFboVerts(dim);
		
		if (recycle)
			bmp.recycle();
	}

	/**
	 * Both textures are refilled from the same bitmap; with recycle true it is recycled after the
	 * second upload.
	 */
	public void updateText(Bitmap bmp, boolean recycle) {
		// The meshes are not touched here, so if the new bitmap has other proportions, updateVerts
		// must refit them.
		texture.dispose();
		fboTexture.dispose();
		
		texture.updateTexture(bmp, false);
		fboTexture.updateTexture(bmp, recycle);
	}

	public void texRender(ShaderProgram shader, Camera camera) {
		// Blending is enabled before begin and disabled after the draw. The camera matrices come
		// from the mesh's model matrix just before rendering.
		shader.enableBlending();
		shader.begin();
		texture.bind(shader.u_textureHandle);
		camera.updateMatrices(texMesh.modelMatrix);
		texMesh.render(shader, camera);
		shader.disableBlending();
		shader.end();
	}
	
	public void fboRender(ShaderProgram shader, Camera camera) {
		shader.begin();
		fboTexture.bindFbo(shader.u_textureHandle);
		// Uses texMesh's model matrix rather than fboMesh's, so the border follows the text's
		// current scale and position.
		camera.updateMatrices(texMesh.modelMatrix);
		fboMesh.fboRenderLine(shader, camera);
		shader.disableBlending();
		shader.end();
	}

	public String getTextString() {
		return textString;
	}

	public void setTextString(String textString) {
		this.textString = textString;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public String getFontTypeface() {
		return fontTypeface;
	}

	public void setFontTypeface(String fontTypeface) {
		this.fontTypeface = fontTypeface;
	}

	public void updateLoadingAnimation() {
		if (!loadingAnimation)
			return;

		// Scale starts at 1 and drops 0.09 per frame. The values 1, 0.91, 0.82, 0.73, 0.64, 0.55
		// and 0.46 are applied, and 0.37 ends the animation on the next call. Each step requests
		// another render.
		if (scaleFactorAnimation > 0.4f) {
			texMesh.setToScale(scaleFactorAnimation, scaleFactorAnimation, 1f);
			texMesh.setToTranslate(translateFactorAnimation.x, translateFactorAnimation.y, 0f);
			scaleFactorAnimation -= 0.09f;
			ctx.requestRender();
		} else {
			// Stops the repeating draw callback, requests one final render and marks the animation
			// as done.
			ctx.drawHandler.removeCallbacks(ctx.drawRunnable);
			ctx.requestRender();
			loadingAnimation = false;
		}
	}

	/**
	 * Returns a value within minX..maxX from MathUtils.random.
	 */
	private float getRandom(float minX, float maxX) {
		return MathUtils.random(minX, maxX);
	}

	public boolean getIsBorder() {
		return isBorder;
	}

	public void setIsBorder(boolean isBorder) {
		this.isBorder = isBorder;
	}

	public int getIsTextSticker() {
		return isTextSticker;
	}
}
