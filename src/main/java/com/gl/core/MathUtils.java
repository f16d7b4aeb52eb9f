package com.gl.core;

import java.util.Random;

public class MathUtils {
	private static final Random random = new Random();

	public static boolean isPowerOfTwo(int value) {
		return value > 0 && (value & (value - 1)) == 0;
	}

	/**
	 * A random float from min (inclusive) to max (exclusive).
	 */
	public static float random(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}
}
