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

    public Point3(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
