package Geometry2;

/**
 * A 3D double vector.
 */
public class Vector3
{
    public double x, y, z;

    public Vector3()
    {
    }

    /**
     * The vector from the origin to the point.
     */
    public Vector3(Point3 p)
    {
        this(p.x, p.y, p.z);
    }

    public Vector3(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Brings the vector to length one; a zero vector stays as it is. */
    public void normalize()
    {
        double l = Math.sqrt(x * x + y * y + z * z);
        if (l == 0) return;
        x /= l;
        y /= l;
        z /= l;
    }

    /** Turns the vector round: each component takes its opposite sign. */
    public void negate()
    {
        x = -x;
        y = -y;
        z = -z;
    }

    /** A copy of the vector (or of a direction). */
    public Vector3(Vector3 v)
    {
        this(v.x, v.y, v.z);
    }
}
