package Geometry2;

import java.util.Objects;

/**
 * A plane rotation held as the direction (x = cosine, y = sine) it turns the x axis to.
 */
public class Rotation2
{
    public double x;
    public double y;

    public Rotation2(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public Rotation2(Rotation2 r)
    {
        this(r.x, r.y);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Rotation2 r = (Rotation2) o;
        return Double.compare(x, r.x) == 0 && Double.compare(y, r.y) == 0;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(x, y);
    }
}
