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
}
