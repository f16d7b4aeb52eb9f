package com.renroza;

/**
 * An effect whose strength follows a 0..100 slider.
 */
public interface ShaderFilter {
	void adjust(int percent);
}
