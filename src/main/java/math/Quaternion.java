package math;

/** A quaternion: the vector part x, y, z and the scalar part w. */
public class Quaternion {

	public float x, y, z, w;

	public Quaternion( float x, float y, float z, float w ) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/** Scales the quaternion to length one; a zero quaternion stays as it is. */
	public void normalize() {
		float length = ( float ) Math.sqrt( x * x + y * y + z * z + w * w );

		if ( length == 0 ) return;

		x /= length;
		y /= length;
		z /= length;
		w /= length;
	}
}
