package com.gl.core;

public class Intersector {

	/**
	 * Whether the ray crosses any triangle of the list (x, y, z per vertex, three vertices a
	 * triangle), by the Moller-Trumbore test. The nearest hit point goes into hit when one is
	 * given.
	 */
	public static boolean intersectRayTriangles(Ray ray, float[] vertices, Vector3 hit) {
		float best = Float.MAX_VALUE;
		Vector3 o = ray.origin, d = ray.direction;
		for (int i = 0; i + 8 < vertices.length; i += 9) {
			float e1x = vertices[i + 3] - vertices[i], e1y = vertices[i + 4] - vertices[i + 1], e1z = vertices[i + 5] - vertices[i + 2];
			float e2x = vertices[i + 6] - vertices[i], e2y = vertices[i + 7] - vertices[i + 1], e2z = vertices[i + 8] - vertices[i + 2];
			// p = d x e2
			float px = d.y * e2z - d.z * e2y, py = d.z * e2x - d.x * e2z, pz = d.x * e2y - d.y * e2x;
			float det = e1x * px + e1y * py + e1z * pz;
			if (Math.abs(det) < 1e-9f)
				continue;
			float inv = 1f / det;
			float tx = o.x - vertices[i], ty = o.y - vertices[i + 1], tz = o.z - vertices[i + 2];
			float u = (tx * px + ty * py + tz * pz) * inv;
			if (u < 0f || u > 1f)
				continue;
			// q = t x e1
			float qx = ty * e1z - tz * e1y, qy = tz * e1x - tx * e1z, qz = tx * e1y - ty * e1x;
			float v = (d.x * qx + d.y * qy + d.z * qz) * inv;
			if (v < 0f || u + v > 1f)
				continue;
			float t = (e2x * qx + e2y * qy + e2z * qz) * inv;
			if (t >= 0f && t < best)
				best = t;
		}
		if (best == Float.MAX_VALUE)
			return false;
		if (hit != null)
			hit.set(o.x + d.x * best, o.y + d.y * best, o.z + d.z * best);
		return true;
	}
}
