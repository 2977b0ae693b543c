/*
 * Copies the program's matrix and transform types into plain arrays, does the arithmetic there and
 * copies the result into a new object. The 3x3 and 4x4 inverses share one Gauss-Jordan routine on
 * double arrays. The merges multiply 4x4 matrices left to right. The rest build poses, rotations
 * and directions, apply one matrix row to a homogeneous point, or wrap a matrix for the scene
 * graph.
 */
package unnamed;

import Geometry2.Matrix3;
import Geometry2.Transform;

/** Matrix math on the program's matrix types. */
public final class ArrayMerger {

    private ArrayMerger() {
    }

    /** The inverse of a 3x3 matrix, or {@code null} when it is singular. */
    public static Matrix3 invertMatrix(Matrix3 m) {
        // The rows go into a fresh array because invert overwrites its argument while reducing it.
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

    /** The transform's matrix as text: its 16 values row by row, space separated. */
    public static String format(geometry.Scale scale) {
        final c.AffineMatrix m = scale.getMatrix();
        // Floats print in Java's default form, so the identity gives "1.0 0.0 0.0 0.0 0.0 1.0
        // ...".
        final float[] v = {m.m00, m.m01, m.m02, m.m03, m.m10, m.m11, m.m12, m.m13,
                m.m20, m.m21, m.m22, m.m23, m.m30, m.m31, m.m32, m.m33};
        final StringBuilder sb = new StringBuilder();
        for (float f : v) {
            sb.append(sb.length() == 0 ? "" : " ").append(f);
        }
        return sb.toString();
    }

    /** The product of the transforms that are not null, in order (first * second ...); null when all are null. */
    public static geometry.Scale merge(geometry.Scale[] scales) {
        // Null until the first non-null transform, so an array that is empty or all null returns
        // null.
        double[][] product = null;
        for (geometry.Scale scale : scales) {
            if (scale == null) {
                continue;
            }
            final c.AffineMatrix m = scale.getMatrix();
            final double[][] a = {{m.m00, m.m01, m.m02, m.m03}, {m.m10, m.m11, m.m12, m.m13},
                    {m.m20, m.m21, m.m22, m.m23}, {m.m30, m.m31, m.m32, m.m33}};
            if (product == null) {
                // The first transform is taken as it is; each later one is multiplied on the
                // right.
                product = a;
                continue;
            }
            final double[][] r = new double[4][4];
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    for (int k = 0; k < 4; k++) {
                        // Row i of the running product times column j of the next matrix; for
                        // [null, A, B] the result is A times B.
                        r[i][j] += product[i][k] * a[k][j];
                    }
                }
            }
            product = r;
        }
        if (product == null) {
            return null;
        }
        final c.AffineMatrix m = new c.AffineMatrix();
        // Products are summed in double and only narrowed to float here.
        m.m00 = (float) product[0][0]; m.m01 = (float) product[0][1]; m.m02 = (float) product[0][2]; m.m03 = (float) product[0][3];
        m.m10 = (float) product[1][0]; m.m11 = (float) product[1][1]; m.m12 = (float) product[1][2]; m.m13 = (float) product[1][3];
        m.m20 = (float) product[2][0]; m.m21 = (float) product[2][1]; m.m22 = (float) product[2][2]; m.m23 = (float) product[2][3];
        m.m30 = (float) product[3][0]; m.m31 = (float) product[3][1]; m.m32 = (float) product[3][2]; m.m33 = (float) product[3][3];
        return new geometry.Scale(m);
    }

    /** Gauss-Jordan elimination with partial pivoting; {@code null} for a singular matrix. */
    private static double[][] invert(double[][] a) {
        final int n = a.length;
        // Starts as the identity; every row operation on a is also applied here, so when a becomes
        // the identity this holds the inverse.
        final double[][] inv = new double[n][n];
        for (int i = 0; i < n; i++) {
            inv[i][i] = 1;
        }
        for (int col = 0; col < n; col++) {
            int pivot = col;
            // Partial pivoting picks the row at or below col with the largest absolute value in
            // this column, which limits rounding error.
            for (int row = col + 1; row < n; row++) {
                if (Math.abs(a[row][col]) > Math.abs(a[pivot][col])) {
                    pivot = row;
                }
            }
            // A zero pivot means the rest of the column is zero and there is no inverse; only an
            // exact zero counts.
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
            // Scaling the pivot row makes its pivot 1.
            for (int j = 0; j < n; j++) {
                a[col][j] /= p;
                inv[col][j] /= p;
            }
            // Column col is then cleared in every other row; rows already zero there are skipped.
            // For [[2,0],[0,4]] the rows are only scaled, by 1/2 and 1/4, giving
            // [[0.5,0],[0,0.25]].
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

    /**
     * The angles (about x, y and z, in radians) of the transform's rotation, taken as a turn about x, then y, then z.
     */
    public static double[] toAngles(geometry.Transform t) {
        final c.AffineMatrix m = t.getMatrix();
        // These read a rotation Rz·Ry·Rx: m21 and m22 give the x angle, -m20 is the sine of the y
        // angle, m10 and m00 give the z angle; the identity gives 0, 0, 0.
        final double ax = Math.atan2(m.m21, m.m22);
        // The clamp keeps asin from returning NaN when rounding pushes the value just past 1 or
        // -1.
        final double ay = Math.asin(Math.max(-1.0, Math.min(1.0, -m.m20)));
        final double az = Math.atan2(m.m10, m.m00);
        return new double[] {ax, ay, az};
    }

    /** The transforms one after the other (the first applied last): their matrix product. */
    public static c.Scale merge(c.Scale[] transforms) {
        // Starting from the identity, an empty array yields the identity; getMatrix is called on
        // every element, with no null check.
        float[][] product = identity4();
        for (c.Scale t : transforms) {
            final c.AffineMatrix m = t.getMatrix();
            final float[][] b = {
                    {m.m00, m.m01, m.m02, m.m03}, {m.m10, m.m11, m.m12, m.m13},
                    {m.m20, m.m21, m.m22, m.m23}, {m.m30, m.m31, m.m32, m.m33}};
            final float[][] r = new float[4][4];
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    for (int k = 0; k < 4; k++) {
                        // Summed in float, unlike the other merge.
                        r[i][j] += product[i][k] * b[k][j];
                    }
                }
            }
            product = r;
        }
        final c.AffineMatrix m = new c.AffineMatrix();
        m.m00 = product[0][0]; m.m01 = product[0][1]; m.m02 = product[0][2]; m.m03 = product[0][3];
        m.m10 = product[1][0]; m.m11 = product[1][1]; m.m12 = product[1][2]; m.m13 = product[1][3];
        m.m20 = product[2][0]; m.m21 = product[2][1]; m.m22 = product[2][2]; m.m23 = product[2][3];
        m.m30 = product[3][0]; m.m31 = product[3][1]; m.m32 = product[3][2]; m.m33 = product[3][3];
        return new c.Scale(m);
    }

    private static float[][] identity4() {
        return new float[][] {{1, 0, 0, 0}, {0, 1, 0, 0}, {0, 0, 1, 0}, {0, 0, 0, 1}};
    }
    /** The pose whose columns are the three axes, with the origin as its translation. */
    public static geometry.Scale combine(geometry.Vector3 x, geometry.Vector3 y, geometry.Vector3 z, geometry.Point3 origin) {
        final c.AffineMatrix m = new c.AffineMatrix();
        // Identity first so the bottom row stays 0 0 0 1.
        m.setIdentity();
        // Each axis fills a column and the origin the last column; axes (1,0,0), (0,1,0), (0,0,1)
        // at origin (2,3,4) give a plain translation by (2,3,4).
        m.m00 = (float) x.x; m.m01 = (float) y.x; m.m02 = (float) z.x; m.m03 = (float) origin.x;
        m.m10 = (float) x.y; m.m11 = (float) y.y; m.m12 = (float) z.y; m.m13 = (float) origin.y;
        m.m20 = (float) x.z; m.m21 = (float) y.z; m.m22 = (float) z.z; m.m23 = (float) origin.z;
        return new geometry.Scale(m);
    }
    /** Writes the unit direction of longitude phi and latitude theta (radians) into out: x along phi 0, z at 90 degrees, y up. */
    public static void sphericalToCartesian(double phi, double theta, geom.Point3 out) {
        // The result has length 1, since cos²θ(cos²φ + sin²φ) + sin²θ = 1; phi 0 and theta 0 give
        // (1,0,0), and theta 90 degrees gives (0,1,0).
        out.set(Math.cos(theta) * Math.cos(phi), Math.sin(theta), Math.cos(theta) * Math.sin(phi));
    }

    /** The rotation by angle (radians) about the axis, whose coordinates are given in the basis ex, ey, ez. */
    public static geom.Transform rotation(geom.Vector3 axis, double angle, geom.Vector3 ex, geom.Vector3 ey, geom.Vector3 ez) {
        final geom.Vector3 a = new geom.Vector3();
        // a starts at zero and each step adds one coordinate of axis times its basis vector, so
        // axis (0,0,1) with ez (1,0,0) turns about world x.
        a.scaleAdd(axis.x, ex, a);
        a.scaleAdd(axis.y, ey, a);
        a.scaleAdd(axis.z, ez, a);
        final geom.Transform t = new geom.Transform();
        t.set(new org.jogamp.vecmath.AxisAngle4d(a, angle));
        return t;
    }

    public static double transformX(double x, double y, double z, double w, org.jogamp.vecmath.Matrix4f m) {
        // One row of m times the homogeneous point; w 1 includes the translation m03, w 0 leaves
        // it out for a direction.
        return m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
    }

    public static double transformY(double x, double y, double z, double w, org.jogamp.vecmath.Matrix4f m) {
        return m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
    }

    public static double transformZ(double x, double y, double z, double w, org.jogamp.vecmath.Matrix4f m) {
        return m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
    }

    public static Geometry2.Matrix4 createIdentity() {
        Geometry2.Matrix4 m = new Geometry2.Matrix4();
        m.setIdentity();
        return m;
    }

    /** The transform a shape starts with: none (the identity). */
    public static Geometry2.Matrix4 createDefault() {
        return createIdentity();
    }

    public static Geometry2.Matrix4 invert(org.jogamp.vecmath.Matrix4f m) {
        // The argument is copied, so only the copy is inverted.
        Geometry2.Matrix4 inverse = new Geometry2.Matrix4(m);
        inverse.invert();
        return inverse;
    }

    /** The product of the matrices, the first on the left. */
    public static Geometry2.Matrix4 multiply(Geometry2.Matrix4[] matrices) {
        // An empty array gives the identity.
        Geometry2.Matrix4 product = createIdentity();
        for (Geometry2.Matrix4 m : matrices) {
            product.mul(m);
        }
        return product;
    }

    public static org.jogamp.java3d.TransformGroup toTransformGroup(org.jogamp.vecmath.Matrix4f m) {
        return new org.jogamp.java3d.TransformGroup(new org.jogamp.java3d.Transform3D(m));
    }
}
