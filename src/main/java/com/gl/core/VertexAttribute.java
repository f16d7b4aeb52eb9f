package com.gl.core;

import java.nio.FloatBuffer;

/**
 * Used to store buffers for different attributes. It is better to include buffer for holding these types of variables.
 */
public class VertexAttribute {
	public int numberOfComponents;
	public String alias;
	public FloatBuffer buffer;
	public int handle;

	// internal
	int usage;
	/**
	 * Package-private and never set in this class, so it stays 0 unless set from elsewhere in the
	 * package.
	 */
	int stride;

	public VertexAttribute(int usage,int numberOfComponents,
			String alias) {
		this.numberOfComponents = numberOfComponents;
		this.alias = alias;
		this.usage = usage;
	}

	// should be done after program is in use and before binding data
	public void fetchUniform(ShaderProgram program) {
		// Both fetch methods write the same handle field, so whichever runs last decides its
		// value.
		handle = program.getUniformaLoc(alias);
	}

	// should be done after program is in use and before binding data
	public void fetchAttribute(ShaderProgram program) {
		handle = program.getAttribLoc(alias);
	}

	public int getUsage() {
		return usage;
	}

}
