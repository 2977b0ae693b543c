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

    /** Turns the vector round: each component takes its opposite sign. */
    public void negate()
    {
        x = -x;
        y = -y;
        z = -z;
    }
}
