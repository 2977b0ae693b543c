package Geometry2;

import java.util.Objects;

/**
 * A point of three float coordinates, used for the corner points of a page.
 */
public class Box3 extends geometry.Box3
{

    public Box3()
    {
    }

    public Box3(float x, float y, float z)
    {
        super(x, y, z);
    }

    public Box3(Box3 b)
    {
        this(b.x, b.y, b.z);
    }

    public Box3(Point3 p)
    {
        this((float) p.x, (float) p.y, (float) p.z);
    }

    public void set(Box3 b)
    {
        x = b.x;
        y = b.y;
        z = b.z;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Box3 b = (Box3) o;
        return Float.compare(x, b.x) == 0 && Float.compare(y, b.y) == 0 && Float.compare(z, b.z) == 0;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(x, y, z);
    }

    // set(float, float, float) comes from vecmath's Tuple3f (final there).

    public float getXValue()
    {
        return x;
    }

    public float getYValue()
    {
        return y;
    }

    public float getZValue()
    {
        return z;
    }

    public Box3(org.jogamp.vecmath.Tuple3f t)
    {
        this(t.x, t.y, t.z);
    }
}
