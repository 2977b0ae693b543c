package geometry;

/**
 * A point of space (a point of the vecmath kind, as the shapes hand it on).
 */
public class Point3 extends geom.Point3
{
  public Point3() {}

  public Point3(Point3 p)
  {
    this(p.x, p.y, p.z);
  }

  public Point3(Box3 b)
  {
    this(b.x, b.y, b.z);
  }

  /** Moves the point by the vector. */
  public void add(Vector3 v)
  {
    x += v.x;
    y += v.y;
    z += v.z;
  }

  public Point3(double x, double y, double z)
  {
    super(x, y, z);
  }
}
