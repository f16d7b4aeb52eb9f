package com.gl.utility.store;

import android.opengl.GLES20;

import com.gl.core.ShaderProgram;

/**
 * A program for the smooth editor's passes: a_position is bound to index 0 and a_texCoords to
 * index 1.
 */
public class OrthoShaderProgram extends ShaderProgram {

	public OrthoShaderProgram(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader, new String[]{"a_position", "a_texCoords"});
	}

	public int fetchUniformLocation(String name) {
		return getUniformaLoc(name);
	}

	public void setUniformf(int location, float value) {
		GLES20.glUniform1f(location, value);
	}

	public void setUniformi(String name, int value) {
		GLES20.glUniform1i(getUniformaLoc(name), value);
	}
}
