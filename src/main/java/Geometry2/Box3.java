package Geometry2;

import java.util.Objects;

/**
 * A point of three float coordinates, used for the corner points of a page.
 */
public class Box3
{
    public float x;
    public float y;
    public float z;

    public Box3()
    {
    }

    public Box3(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX()
    {
        return x;
    }

    public float getZ()
    {
        return z;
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
}
