package Geometry2;

/**
 * A point of space, in double coordinates (also used for homogeneous plane points).
 */
public class Point3 implements Location
{
    public double x;
    public double y;
    public double z;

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
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
