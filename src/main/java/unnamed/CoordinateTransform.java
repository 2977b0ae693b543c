package unnamed;

import geometry.Scale;

/** Applies an import's transform to a point (w = 1) or a vector (w = 0); without a transform the value stays. */
public final class CoordinateTransform {

	private CoordinateTransform() {
	}

	public static double transformX(double x, double y, double z, double w, Scale t) {
		return t == null ? x : t.m00 * x + t.m01 * y + t.m02 * z + t.m03 * w;
	}

	public static double transformY(double x, double y, double z, double w, Scale t) {
		return t == null ? y : t.m10 * x + t.m11 * y + t.m12 * z + t.m13 * w;
	}

	public static double transformZ(double x, double y, double z, double w, Scale t) {
		return t == null ? z : t.m20 * x + t.m21 * y + t.m22 * z + t.m23 * w;
	}
}
