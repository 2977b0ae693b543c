/*
 * Builds, inverts and chains the 4x4 affine transforms of scan poses, and reads their translation.
 * invert inverts only the upper 3x3 block, by cofactors over its determinant, maps the translation
 * column through that inverse and keeps the identity bottom row. multiply folds an array left to
 * right through a private 4x4 product that first copies each transform into row arrays.
 */
package unnamed;

import Geometry2.Point3;
import Geometry2.Transform;

/** Matrix arithmetic of the scan poses (4x4 affine transforms). */
public final class AngleSolver {

	private AngleSolver() {
	}

	/** The identity transform. */
	public static Transform identity() {
		Transform t = new Transform();
		t.m00 = 1;
		t.m11 = 1;
		t.m22 = 1;
		t.m33 = 1;
		return t;
	}

	/** Puts the translation of the transform into {@code position}. */
	public static void extractTranslation(Point3 position, Transform t) {
		position.x = t.m03;
		position.y = t.m13;
		position.z = t.m23;
	}

	/** The inverse of the affine transform (rotation and translation). */
	public static Transform invert(Transform t) {
		double[][] a = { { t.m00, t.m01, t.m02 }, { t.m10, t.m11, t.m12 }, { t.m20, t.m21, t.m22 } };
		// Cofactor expansion along the first row; when det is zero the divisions below give
		// infinite or NaN entries rather than an exception.
		double det = a[0][0] * (a[1][1] * a[2][2] - a[1][2] * a[2][1])
				- a[0][1] * (a[1][0] * a[2][2] - a[1][2] * a[2][0])
				+ a[0][2] * (a[1][0] * a[2][1] - a[1][1] * a[2][0]);
		Transform r = identity();
		r.m00 = (a[1][1] * a[2][2] - a[1][2] * a[2][1]) / det;
		r.m01 = (a[0][2] * a[2][1] - a[0][1] * a[2][2]) / det;
		r.m02 = (a[0][1] * a[1][2] - a[0][2] * a[1][1]) / det;
		r.m10 = (a[1][2] * a[2][0] - a[1][0] * a[2][2]) / det;
		r.m11 = (a[0][0] * a[2][2] - a[0][2] * a[2][0]) / det;
		r.m12 = (a[0][2] * a[1][0] - a[0][0] * a[1][2]) / det;
		r.m20 = (a[1][0] * a[2][1] - a[1][1] * a[2][0]) / det;
		r.m21 = (a[0][1] * a[2][0] - a[0][0] * a[2][1]) / det;
		r.m22 = (a[0][0] * a[1][1] - a[0][1] * a[1][0]) / det;
		// The new translation is minus the inverted block times the old one, so a pure shift by
		// (1, 2, 3) inverts to a shift by (-1, -2, -3).
		r.m03 = -(r.m00 * t.m03 + r.m01 * t.m13 + r.m02 * t.m23);
		r.m13 = -(r.m10 * t.m03 + r.m11 * t.m13 + r.m12 * t.m23);
		r.m23 = -(r.m20 * t.m03 + r.m21 * t.m13 + r.m22 * t.m23);
		return r;
	}

	/** The product of the transforms, from left to right. */
	public static Transform multiply(Transform[] transforms) {
		// Starting from the identity makes an empty array yield the identity; for {A, B} the
		// result is A·B.
		Transform r = identity();
		for (Transform t : transforms) {
			r = multiply(r, t);
		}
		return r;
	}

	/**
	 * Entry (i, j) is row i of a dotted with column j of b, over all four rows, so the bottom row
	 * takes part too.
	 */
	private static Transform multiply(Transform a, Transform b) {
		double[][] x = rows(a);
		double[][] y = rows(b);
		Transform r = new Transform();
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				double sum = 0;
				for (int k = 0; k < 4; k++) {
					sum += x[i][k] * y[k][j];
				}
				r.setElement(i, j, sum);
			}
		}
		return r;
	}

	private static double[][] rows(Transform t) {
		return new double[][] { { t.m00, t.m01, t.m02, t.m03 }, { t.m10, t.m11, t.m12, t.m13 },
				{ t.m20, t.m21, t.m22, t.m23 }, { t.m30, t.m31, t.m32, t.m33 } };
	}
}
