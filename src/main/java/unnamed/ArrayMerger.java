package unnamed;

import Geometry2.Matrix3;
import Geometry2.Transform;

/** Matrix math on the program's matrix types. */
public final class ArrayMerger {

    private ArrayMerger() {
    }

    /** The inverse of a 3x3 matrix, or {@code null} when it is singular. */
    public static Matrix3 invertMatrix(Matrix3 m) {
        final double[][] inv = invert(new double[][] {
                {m.m00, m.m01, m.m02},
                {m.m10, m.m11, m.m12},
                {m.m20, m.m21, m.m22}});
        if (inv == null) {
            return null;
        }
        final Matrix3 r = new Matrix3();
        r.m00 = inv[0][0]; r.m01 = inv[0][1]; r.m02 = inv[0][2];
        r.m10 = inv[1][0]; r.m11 = inv[1][1]; r.m12 = inv[1][2];
        r.m20 = inv[2][0]; r.m21 = inv[2][1]; r.m22 = inv[2][2];
        return r;
    }

    /** The inverse of a 4x4 matrix, or {@code null} when it is singular. */
    public static Transform invertTransform(Transform t) {
        final double[][] inv = invert(new double[][] {
                {t.m00, t.m01, t.m02, t.m03},
                {t.m10, t.m11, t.m12, t.m13},
                {t.m20, t.m21, t.m22, t.m23},
                {t.m30, t.m31, t.m32, t.m33}});
        if (inv == null) {
            return null;
        }
        final Transform r = new Transform();
        r.m00 = inv[0][0]; r.m01 = inv[0][1]; r.m02 = inv[0][2]; r.m03 = inv[0][3];
        r.m10 = inv[1][0]; r.m11 = inv[1][1]; r.m12 = inv[1][2]; r.m13 = inv[1][3];
        r.m20 = inv[2][0]; r.m21 = inv[2][1]; r.m22 = inv[2][2]; r.m23 = inv[2][3];
        r.m30 = inv[3][0]; r.m31 = inv[3][1]; r.m32 = inv[3][2]; r.m33 = inv[3][3];
        return r;
    }

    /** Gauss-Jordan elimination with partial pivoting; {@code null} for a singular matrix. */
    private static double[][] invert(double[][] a) {
        final int n = a.length;
        final double[][] inv = new double[n][n];
        for (int i = 0; i < n; i++) {
            inv[i][i] = 1;
        }
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int row = col + 1; row < n; row++) {
                if (Math.abs(a[row][col]) > Math.abs(a[pivot][col])) {
                    pivot = row;
                }
            }
            if (a[pivot][col] == 0) {
                return null;
            }
            double[] swap = a[col];
            a[col] = a[pivot];
            a[pivot] = swap;
            swap = inv[col];
            inv[col] = inv[pivot];
            inv[pivot] = swap;
            final double p = a[col][col];
            for (int j = 0; j < n; j++) {
                a[col][j] /= p;
                inv[col][j] /= p;
            }
            for (int row = 0; row < n; row++) {
                if (row != col && a[row][col] != 0) {
                    final double f = a[row][col];
                    for (int j = 0; j < n; j++) {
                        a[row][j] -= f * a[col][j];
                        inv[row][j] -= f * inv[col][j];
                    }
                }
            }
        }
        return inv;
    }
}
