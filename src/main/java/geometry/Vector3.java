package geometry;

/**
 * A vector of space (x, y, z); the editors that place an object also keep its 4x4 transform in it.
 */
public class Vector3 extends Matrix4 implements Tuple3, Orientable
{
  public double x;
  public double y;
  public double z;
  
  public Vector3() {}

  public Vector3(double x, double y, double z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void set(double x, double y, double z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /** The vector of the three coordinates. */
  public Vector3(Matrix2 m)
  {
    this(m.x, m.y, m.z);
  }
  
  /** The transform of the scale. */
  public Vector3(Scale scale)
  {
    c.AffineMatrix m = scale.getMatrix();
    m00 = m.m00; m01 = m.m01; m02 = m.m02; m03 = m.m03;
    m10 = m.m10; m11 = m.m11; m12 = m.m12; m13 = m.m13;
    m20 = m.m20; m21 = m.m21; m22 = m.m22; m23 = m.m23;
    m30 = m.m30; m31 = m.m31; m32 = m.m32; m33 = m.m33;
  }
  
  /** Multiplies this transform by {@code m}: this = this * m. */
  public void mul(Vector3 m)
  {
    float[][] a = {{m00, m01, m02, m03}, {m10, m11, m12, m13}, {m20, m21, m22, m23}, {m30, m31, m32, m33}};
    float[][] b = {{m.m00, m.m01, m.m02, m.m03}, {m.m10, m.m11, m.m12, m.m13}, {m.m20, m.m21, m.m22, m.m23}, {m.m30, m.m31, m.m32, m.m33}};
    float[][] r = new float[4][4];
    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++)
        r[i][j] = a[i][0] * b[0][j] + a[i][1] * b[1][j] + a[i][2] * b[2][j] + a[i][3] * b[3][j];
    m00 = r[0][0]; m01 = r[0][1]; m02 = r[0][2]; m03 = r[0][3];
    m10 = r[1][0]; m11 = r[1][1]; m12 = r[1][2]; m13 = r[1][3];
    m20 = r[2][0]; m21 = r[2][1]; m22 = r[2][2]; m23 = r[2][3];
    m30 = r[3][0]; m31 = r[3][1]; m32 = r[3][2]; m33 = r[3][3];
  }
  
  @Override
  public String toString()
  {
    return "(" + x + ", " + y + ", " + z + ")";
  }

  public Vector3(Vector3 v)
  {
    this(v.x, v.y, v.z);
  }

  /** Scales the vector to length one (a zero vector stays). */
  public void normalize()
  {
    double l = Math.sqrt(x * x + y * y + z * z);
    if (l > 0)
      set(x / l, y / l, z / l);
  }

  public void negate()
  {
    x = -x;
    y = -y;
    z = -z;
  }

  public double getX()
  {
    return x;
  }

  public double getY()
  {
    return y;
  }

  public double getZ()
  {
    return z;
  }
}
