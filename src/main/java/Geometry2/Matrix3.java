package Geometry2;

/**
 * A 3x3 double matrix (the vecmath one, with its fields m00..m22); on plane points in homogeneous form it is an affine transform.
 */
public class Matrix3 extends org.jogamp.vecmath.Matrix3d
{

    /**
     * Multiplies the point, as a column vector, by this matrix, in place.
     */
    public void transform(Point3 p)
    {
        double x = m00 * p.x + m01 * p.y + m02 * p.z;
        double y = m10 * p.x + m11 * p.y + m12 * p.z;
        double z = m20 * p.x + m21 * p.y + m22 * p.z;
        p.x = x;
        p.y = y;
        p.z = z;
    }
}
