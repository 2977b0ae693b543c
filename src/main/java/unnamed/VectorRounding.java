/*
 * Rounds three components to a number of decimals and returns them as floats in a Matrix2.
 */
package unnamed;

import Geometry2.Matrix2;

/** Rounds directions to a number of decimals. */
public final class VectorRounding {
	private VectorRounding() {
	}

	public static Matrix2 round(double x, double y, double z, int decimals) {
		// With decimals 2, f is 100, so 0.12345 becomes round(12.345)/100 = 0.12.
		double f = Math.pow(10, decimals);
		return new Matrix2((float) (Math.round(x * f) / f), (float) (Math.round(y * f) / f), (float) (Math.round(z * f) / f));
	}
}
