package Geometry2;

import org.jogamp.vecmath.Matrix4f;

/**
 * A 4x4 transform of space.
 */
public class Matrix4 extends Matrix4f
{
    public Matrix4()
    {
    }

    public Matrix4(Matrix4f m)
    {
        super(m);
    }

    /** Places the point by this transform. */
    public void transform(Box3 p)
    {
        float x = m00 * p.x + m01 * p.y + m02 * p.z + m03;
        float y = m10 * p.x + m11 * p.y + m12 * p.z + m13;
        p.z = m20 * p.x + m21 * p.y + m22 * p.z + m23;
        p.x = x;
        p.y = y;
    }

    /** Places the point by this transform. */
    public void transform(Point3 p)
    {
        double x = m00 * p.x + m01 * p.y + m02 * p.z + m03;
        double y = m10 * p.x + m11 * p.y + m12 * p.z + m13;
        p.z = m20 * p.x + m21 * p.y + m22 * p.z + m23;
        p.x = x;
        p.y = y;
    }

    /** Turns the direction by this transform (no move). */
    public void transform(Matrix2 v)
    {
        double x = m00 * v.x + m01 * v.y + m02 * v.z;
        double y = m10 * v.x + m11 * v.y + m12 * v.z;
        v.z = m20 * v.x + m21 * v.y + m22 * v.z;
        v.x = x;
        v.y = y;
    }
}
