package math;

/** A 3x3 float matrix, such as the rotation of a series. */
public class Matrix3 {

	public float m00, m01, m02;
	public float m10, m11, m12;
	public float m20, m21, m22;
}
