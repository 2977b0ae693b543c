package geometry;

/**
 * A triple of floats: a point or an offset of space (x, y, z).
 */
public class Matrix2
{
  public float x;
  public float y;
  public float z;
  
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
