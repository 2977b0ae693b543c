package c;

/**
 * A 3x3 float matrix: the rotation and scale part of a {@link AffineMatrix}.
 */
public class RotationScale {
   public float m00, m01, m02;
   public float m10, m11, m12;
   public float m20, m21, m22;
}
