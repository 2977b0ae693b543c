package geometry;

/**
 * A point of space, in float coordinates.
 */
public class Point3
{
  public float x;
  public float y;
  public float z;
  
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
  
  public Point3(float x, float y, float z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }
}
