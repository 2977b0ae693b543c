package geometry;

/**
 * A triple (x, y, z): a point or an offset of space.
 */
public class Matrix2 extends Geometry2.Vector3
{

  public Matrix2() {}

  public Matrix2(float x, float y, float z)
  {
    super(x, y, z);
  }

  /** The offset of the vector. */
  public Matrix2(Vector3 v)
  {
    super(v.x, v.y, v.z);
  }

  public float length()
  {
    return (float) Math.sqrt(x * x + y * y + z * z);
  }

  /** Scales the vector to length one (a zero vector stays). */
  public void normalize()
  {
    float l = length();
    if (l > 0)
      set(x / l, y / l, z / l);
  }

  public void set(double x, double y, double z)
  {
    this.x = (float) x;
    this.y = (float) y;
    this.z = (float) z;
  }
  
  public void set(Matrix2 other)
  {
    x = other.x;
    y = other.y;
    z = other.z;
  }
}
