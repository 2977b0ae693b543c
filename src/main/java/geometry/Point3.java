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
  
  public Point3(float x, float y, float z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }
}
