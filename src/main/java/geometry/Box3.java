package geometry;

/**
 * Three float coordinates, taken from a point.
 */
public class Box3
{
  public float x;
  public float y;
  public float z;
  
  public Box3(Point3 p)
  {
    this.x = p.x;
    this.y = p.y;
    this.z = p.z;
  }
}
