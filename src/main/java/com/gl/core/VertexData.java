/*
 * Holds a mesh's vertex positions, plus optional colors, texture coordinates and normals, as float
 * buffers built from arrays through BufferUtils, while subclasses supply the drawing against a
 * shader program and camera. The setters refill the existing buffers in place, and dispose clears
 * them.
 */
package com.gl.core;

import com.renroza.FilterShaderProgram;

import java.nio.FloatBuffer;

/**
 * Works as the binding of vertex data to the given variables in the shader
 * program.
 */
public abstract class VertexData implements Disposable {
	public FloatBuffer vertBuffer;
	public FloatBuffer normalsBuffer;
	public FloatBuffer uvBuffer;
	public FloatBuffer colorBuffer;

	public VertexData(float[] vertices, float[] colors, float[] uvs,
			float[] normals) {
		// coordinates buffer
		vertBuffer = BufferUtils.getFloatBuffer(vertices);

		// these are optional
		if (colors != null) {
			colorBuffer = BufferUtils.getFloatBuffer(colors);
		}

		if (uvs != null) {
			uvBuffer = BufferUtils.getFloatBuffer(uvs);
		}

		// normals
		if (normals != null) {
			normalsBuffer = BufferUtils.getFloatBuffer(normals);
		}
	}

	/**
	 * Leaves every buffer null; the fields are public, so a subclass or caller assigns them.
	 */
	public VertexData() {
		
	}
	
	public abstract void render(ShaderProgram program, Camera camera);

	public abstract void fboRender(ShaderProgram program, Camera camera);

	// basic structure for filter shader program
	public abstract void render(FilterShaderProgram program, Camera camera);

	/**
	 * Passes the existing buffer to BufferUtils.resetFloatBuffer; no new buffer is assigned to the
	 * field.
	 */
	public void setVertices(float[] vertices) {
		BufferUtils.resetFloatBuffer(vertices, vertBuffer);
	}

	public void setColor(float[] color) {
		BufferUtils.resetFloatBuffer(color, colorBuffer);
	}

	public void setNormals(float[] normals) {
		BufferUtils.resetFloatBuffer(normals, normalsBuffer);
	}

	public void setUVCoords(float[] uvCoords) {
		BufferUtils.resetFloatBuffer(uvCoords, uvBuffer);
	}

	@Override
	public void dispose() {
		destroyBuffer(vertBuffer);
		destroyBuffer(colorBuffer);
		destroyBuffer(normalsBuffer);
		destroyBuffer(uvBuffer);
	}

	// can clear buffers
	private void destroyBuffer(FloatBuffer mBuffer) {
		// Skips the optional buffers left null; FloatBuffer.clear only resets position and limit,
		// keeping contents and memory.
		if (mBuffer != null) {
			mBuffer.clear();
		}
	}

}
