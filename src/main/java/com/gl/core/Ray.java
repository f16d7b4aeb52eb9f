package com.gl.core;

/**
 * A pick ray: a start point and a direction, in the space it was built for.
 */
public class Ray {
	public final Vector3 origin;
	public final Vector3 direction;

	public Ray(Vector3 origin, Vector3 direction) {
		this.origin = origin;
		this.direction = direction;
	}
}
