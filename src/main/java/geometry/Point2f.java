package geometry;

/** A pair of floats (x, y): a point of a plane or a range. */
public class Point2f
{
  public float x;
  public float y;

  public Point2f(float x, float y)
  {
    this.x = x;
    this.y = y;
  }
}
