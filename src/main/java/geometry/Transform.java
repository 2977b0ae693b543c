package geometry;

/**
 * A transform of space, held as a 4x4 matrix.
 */
public class Transform extends c.MatrixTransform
{
  public Transform() {}
  
  /** The transform that the matrix gives. */
  public Transform(Matrix4 m)
  {
    super(new c.AffineMatrix(m));
  }
}
