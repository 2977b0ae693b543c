package geometry;

/**
 * A scaling transform of space, held as a 4x4 matrix.
 */
public class Scale extends c.r
{
  public Scale() {}

  /** The transform held by that matrix (a copy of it). */
  public Scale(c.s m)
  {
    super(m);
  }
}
