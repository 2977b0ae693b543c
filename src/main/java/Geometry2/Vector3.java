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

    public Vector3(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
