/*
 * Builds GL shader programs from source text and logs GL errors. createProgramHandle compiles both
 * stages through compileShader. Any compile or link failure deletes the failed object and throws a
 * RuntimeException that carries the driver's info log.
 */
package com.gl.core;

import android.opengl.GLES20;
import android.util.Log;

public class GlUtils {
	private static final String TAG = "GlUtils";

	/**
	 * Compiles both shaders, binds each attribute name to its index in the array and links.
	 */
	public static int createProgramHandle(String vertexSource, String fragmentSource, String[] attributes) {
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, vertexSource));
		GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
		// Bindings take effect only at link time, so they must come before glLinkProgram; the
		// attribute at array index i gets location i.
		for (int i = 0; i < attributes.length; i++) {
			GLES20.glBindAttribLocation(program, i, attributes[i]);
		}
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			String log = GLES20.glGetProgramInfoLog(program);
			GLES20.glDeleteProgram(program);
			throw new RuntimeException("Could not link program: " + log);
		}
		return program;
	}

	private static int compileShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			String log = GLES20.glGetShaderInfoLog(shader);
			GLES20.glDeleteShader(shader);
			throw new RuntimeException("Could not compile shader " + type + ": " + log);
		}
		return shader;
	}

	/**
	 * Logs every pending GL error, each with the operation that preceded it.
	 */
	public static void checkGlError(String op) {
		int error;
		// glGetError returns one flag per call, so the loop reads until GL_NO_ERROR to clear them
		// all.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e(TAG, op + ": glError " + error);
		}
	}
}
