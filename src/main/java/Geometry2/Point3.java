package Geometry2;

import org.jogamp.vecmath.Point3d;

/**
 * A point of space, in double coordinates (also used for homogeneous plane points).
 */
public class Point3 extends Point3d implements Location, Coordinates
{
    public Point3()
    {
    }

    /**
     * The point of the first three values.
     */
    public Point3(double[] coordinates)
    {
        this(coordinates[0], coordinates[1], coordinates[2]);
    }

    public Point3(double x, double y, double z)
    {
        super(x, y, z);
    }

    public Point3(Point3 p)
    {
        this(p.x, p.y, p.z);
    }

    public Point3(Box3 b)
    {
        this(b.x, b.y, b.z);
    }

    public void set(Point3 p)
    {
        x = p.x;
        y = p.y;
        z = p.z;
    }

    /** Points are equal when their coordinates are. */
    @Override
    public boolean equals(Object other)
    {
        return other instanceof Point3 && ((Point3) other).x == x && ((Point3) other).y == y && ((Point3) other).z == z;
    }

    @Override
    public int hashCode()
    {
        return java.util.Objects.hash(x, y, z);
    }

    public Point3(org.jogamp.vecmath.Tuple3f t)
    {
        this(t.x, t.y, t.z);
    }
}
