package com.gl.utility.store;

import android.opengl.GLES20;

import com.gl.core.BufferUtils;
import com.gl.core.ShaderProgram;
import com.gl.core.VertexAttribute;

/**
 * A pixel-space plane for the smooth editor: attribute usage 1 holds the positions and usage 4 the
 * texture coordinates.
 */
public class Mesh2 {
	private static final int POSITION = 1;
	private static final int TEX_COORDS = 4;

	private final int vertexCount;
	private final VertexAttribute[] attributes;

	public Mesh2(int vertexCount, int indexCount, VertexAttribute[] attributes) {
		this.vertexCount = vertexCount;
		this.attributes = attributes;
	}

	public void setVertices(float[] vertices) {
		setData(POSITION, vertices);
	}

	public void setTexCoords(float[] texCoords) {
		setData(TEX_COORDS, texCoords);
	}

	private void setData(int usage, float[] values) {
		for (VertexAttribute attribute : attributes) {
			if (attribute.getUsage() == usage) {
				attribute.buffer = BufferUtils.getFloatBuffer(values);
			}
		}
	}

	/**
	 * The corners of a w x h rectangle at (x, y), in triangle-strip order: bottom left, bottom
	 * right, top left, top right.
	 */
	public float[] getPlaneVertices(float x, float y, float w, float h) {
		return new float[]{x, y, x + w, y, x, y + h, x + w, y + h};
	}

	/**
	 * Texture coordinates for getPlaneVertices; t = 0 is the bitmap's top row.
	 */
	public float[] getPlaneTexCoords() {
		return new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
	}

	public void fetchAttributes(ShaderProgram shader) {
		for (VertexAttribute attribute : attributes) {
			attribute.fetchAttribute(shader);
		}
	}

	public void render(ShaderProgram shader, int primitiveType) {
		for (VertexAttribute attribute : attributes) {
			shader.setVertexAttribute(attribute.handle, attribute.numberOfComponents, GLES20.GL_FLOAT, false, 0,
					attribute.buffer);
			shader.enableVertexAttribute(attribute.handle);
		}
		GLES20.glDrawArrays(primitiveType, 0, vertexCount);
	}
}
