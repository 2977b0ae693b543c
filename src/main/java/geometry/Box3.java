package geometry;

/**
 * Three float coordinates (a point of the vecmath kind), taken from a point.
 */
public class Box3 extends org.jogamp.vecmath.Tuple3f
{
  public Box3() {}

  public Box3(float x, float y, float z)
  {
    super(x, y, z);
  }

  public Box3(Point3 p)
  {
    super((float) p.x, (float) p.y, (float) p.z);
  }

  public Box3(Box3 b)
  {
    super(b);
  }
}
