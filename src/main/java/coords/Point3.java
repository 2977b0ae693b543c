package coords;

/** A place in three coordinates (east, north, height): the program's {@link Geometry2.Point3} as a {@link Location}. */
public class Point3 extends Geometry2.Point3 implements Location {
	public Point3(double x, double y, double z) {
		super(x, y, z);
	}
}
