package c;

/**
 * A 4x4 float matrix; its upper 3x3 holds rotation and scale, its last column the translation.
 * Its fields and identity come from {@link geometry.Matrix4}, through {@link geometry.Vector3}.
 */
public class AffineMatrix extends geometry.Vector3 {

   public AffineMatrix() {
   }

   public AffineMatrix(geometry.Matrix4 m) {
      this.m00 = m.m00; this.m01 = m.m01; this.m02 = m.m02; this.m03 = m.m03;
      this.m10 = m.m10; this.m11 = m.m11; this.m12 = m.m12; this.m13 = m.m13;
      this.m20 = m.m20; this.m21 = m.m21; this.m22 = m.m22; this.m23 = m.m23;
      this.m30 = m.m30; this.m31 = m.m31; this.m32 = m.m32; this.m33 = m.m33;
   }

   /** Copies the upper 3x3 (rotation and scale) into {@code out}. */
   public void getRotationScale(RotationScale out) {
      out.m00 = this.m00; out.m01 = this.m01; out.m02 = this.m02;
      out.m10 = this.m10; out.m11 = this.m11; out.m12 = this.m12;
      out.m20 = this.m20; out.m21 = this.m21; out.m22 = this.m22;
   }

   /** Sets the upper 3x3 from {@code r}; the translation stays. */
   public void setRotation(RotationScale r) {
      this.m00 = r.m00; this.m01 = r.m01; this.m02 = r.m02;
      this.m10 = r.m10; this.m11 = r.m11; this.m12 = r.m12;
      this.m20 = r.m20; this.m21 = r.m21; this.m22 = r.m22;
   }
}
