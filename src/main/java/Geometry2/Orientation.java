package Geometry2;

/** A rotation of space as a unit quaternion (x, y, z, w); the identity until set. */
public class Orientation {
	public double x, y, z, w = 1;
}
