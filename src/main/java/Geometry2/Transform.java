package Geometry2;

/**
 * A 4x4 double matrix.
 */
public class Transform
{
    public double m00, m01, m02, m03;
    public double m10, m11, m12, m13;
    public double m20, m21, m22, m23;
    public double m30, m31, m32, m33;

    public Transform()
    {
    }

    /** The transform of the float matrix. */
    public Transform(org.jogamp.vecmath.Matrix4f m)
    {
        m00 = m.m00; m01 = m.m01; m02 = m.m02; m03 = m.m03;
        m10 = m.m10; m11 = m.m11; m12 = m.m12; m13 = m.m13;
        m20 = m.m20; m21 = m.m21; m22 = m.m22; m23 = m.m23;
        m30 = m.m30; m31 = m.m31; m32 = m.m32; m33 = m.m33;
    }

    /**
     * Copies the upper-left 3x3 part, the rotation, into {@code rotation}.
     */
    public void get(Matrix3 rotation)
    {
        rotation.m00 = m00; rotation.m01 = m01; rotation.m02 = m02;
        rotation.m10 = m10; rotation.m11 = m11; rotation.m12 = m12;
        rotation.m20 = m20; rotation.m21 = m21; rotation.m22 = m22;
    }

    /**
     * Copies the translation, the last column, into {@code translation}.
     */
    public void get(Vector3 translation)
    {
        translation.x = m03;
        translation.y = m13;
        translation.z = m23;
    }

    /**
     * Multiplies the vector, as a column vector, by this matrix, in place.
     */
    public void transform(Vector4 v)
    {
        double x = m00 * v.x + m01 * v.y + m02 * v.z + m03 * v.w;
        double y = m10 * v.x + m11 * v.y + m12 * v.z + m13 * v.w;
        double z = m20 * v.x + m21 * v.y + m22 * v.z + m23 * v.w;
        double w = m30 * v.x + m31 * v.y + m32 * v.z + m33 * v.w;
        v.x = x;
        v.y = y;
        v.z = z;
        v.w = w;
    }

    /**
     * Sets the element at {@code row}, {@code column}.
     */
    public void setElement(int row, int column, double value)
    {
        double[][] m = { { m00, m01, m02, m03 }, { m10, m11, m12, m13 }, { m20, m21, m22, m23 }, { m30, m31, m32, m33 } };
        m[row][column] = value;
        set(m);
    }

    private void set(double[][] m)
    {
        m00 = m[0][0]; m01 = m[0][1]; m02 = m[0][2]; m03 = m[0][3];
        m10 = m[1][0]; m11 = m[1][1]; m12 = m[1][2]; m13 = m[1][3];
        m20 = m[2][0]; m21 = m[2][1]; m22 = m[2][2]; m23 = m[2][3];
        m30 = m[3][0]; m31 = m[3][1]; m32 = m[3][2]; m33 = m[3][3];
    }

    /**
     * Makes this the rotation by {@code angle} radians about the z axis (no translation).
     */
    public void rotZ(double angle)
    {
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        set(new double[][] { { c, -s, 0, 0 }, { s, c, 0, 0 }, { 0, 0, 1, 0 }, { 0, 0, 0, 1 } });
    }

    /**
     * Sets the translation, the last column.
     */
    public void setTranslation(Vector3 translation)
    {
        m03 = translation.x;
        m13 = translation.y;
        m23 = translation.z;
    }

    /**
     * Transforms the point by this matrix, in place.
     */
    public void transform(Point3 p)
    {
        double x = m00 * p.x + m01 * p.y + m02 * p.z + m03;
        double y = m10 * p.x + m11 * p.y + m12 * p.z + m13;
        double z = m20 * p.x + m21 * p.y + m22 * p.z + m23;
        p.x = x;
        p.y = y;
        p.z = z;
    }

    /**
     * Transforms the float point by this matrix, in place.
     */
    public void transform(Box3 p)
    {
        Point3 q = new Point3(p);
        transform(q);
        p.set(new Box3(q));
    }
}
