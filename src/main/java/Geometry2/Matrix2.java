package Geometry2;

/**
 * A direction of space (x, y, z).
 */
public class Matrix2 extends geometry.Matrix2
{

    public Matrix2()
    {
    }

    public Matrix2(float x, float y, float z)
    {
        super(x, y, z);
    }

    public Matrix2(Vector3 v)
    {
        this((float) v.x, (float) v.y, (float) v.z);
    }

    public void negate()
    {
        x = -x;
        y = -y;
        z = -z;
    }
}
