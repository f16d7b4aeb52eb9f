package com.gl.core;

/**
 * Something that holds GL objects or buffers and can let them go.
 */
public interface Disposable {
	void dispose();
}
