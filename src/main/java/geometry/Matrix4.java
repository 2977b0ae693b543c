package geometry;

/**
 * A 4x4 float matrix; its last column holds the translation.
 */
public class Matrix4
{
  public float m00, m01, m02, m03;
  public float m10, m11, m12, m13;
  public float m20, m21, m22, m23;
  public float m30, m31, m32, m33;
  
  public void setIdentity()
  {
    m00 = 1; m01 = 0; m02 = 0; m03 = 0;
    m10 = 0; m11 = 1; m12 = 0; m13 = 0;
    m20 = 0; m21 = 0; m22 = 1; m23 = 0;
    m30 = 0; m31 = 0; m32 = 0; m33 = 1;
  }
  
  public float getM03()
  {
    return m03;
  }
  
  public float getM13()
  {
    return m13;
  }
  
  public float getM23()
  {
    return m23;
  }
}
