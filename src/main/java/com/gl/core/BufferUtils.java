package com.gl.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BufferUtils {

	/**
	 * A direct buffer in native order holding the values, positioned at 0, as GL reads it.
	 */
	public static FloatBuffer getFloatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		resetFloatBuffer(values, buffer);
		return buffer;
	}

	/**
	 * Overwrites the buffer from its start; it must have room for all the values.
	 */
	public static void resetFloatBuffer(float[] values, FloatBuffer buffer) {
		buffer.clear();
		buffer.put(values);
		buffer.position(0);
	}
}
