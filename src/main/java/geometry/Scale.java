package geometry;

/**
 * A scaling transform of space, held as a 4x4 matrix.
 */
public class Scale extends c.MatrixTransform implements units.Scale
{
  public Scale() {}

  /** The transform held by that matrix (a copy of it). */
  public Scale(c.AffineMatrix m)
  {
    super(m);
    m00 = m.m00; m01 = m.m01; m02 = m.m02; m03 = m.m03;
    m10 = m.m10; m11 = m.m11; m12 = m.m12; m13 = m.m13;
    m20 = m.m20; m21 = m.m21; m22 = m.m22; m23 = m.m23;
    m30 = m.m30; m31 = m.m31; m32 = m.m32; m33 = m.m33;
  }

  public double getElement(int row, int column)
  {
    double[][] m = {{m00, m01, m02, m03}, {m10, m11, m12, m13}, {m20, m21, m22, m23}, {m30, m31, m32, m33}};
    return m[row][column];
  }

  /** Turns and scales the vector (the move does not apply to a vector). */
  public void transform(Matrix2 v)
  {
    v.set(m00 * v.x + m01 * v.y + m02 * v.z, m10 * v.x + m11 * v.y + m12 * v.z, m20 * v.x + m21 * v.y + m22 * v.z);
  }

  /** The entries of the matrix, for a determinant of its own. */
  public double m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22, m23, m30, m31, m32, m33;

  /** The determinant of the 4x4 entries, by expansion along the first row. */
  public double determinant()
  {
    return m00 * det3(m11, m12, m13, m21, m22, m23, m31, m32, m33) - m01 * det3(m10, m12, m13, m20, m22, m23, m30, m32, m33)
        + m02 * det3(m10, m11, m13, m20, m21, m23, m30, m31, m33) - m03 * det3(m10, m11, m12, m20, m21, m22, m30, m31, m32);
  }

  private static double det3(double a, double b, double c, double d, double e, double f, double g, double h, double i)
  {
    return a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
  }
}
