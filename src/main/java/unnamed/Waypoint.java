package unnamed;

import org.jogamp.vecmath.Point3d;

/** A point of a route that can be selected in the view. */
public class Waypoint {

	private final Point3d position;

	public Waypoint(Point3d position) {
		this.position = position;
	}

	public Point3d getPosition() {
		return position;
	}

	/** The position as a point of the program's geometry. */
	public Geometry2.Point3 getPoint() {
		return new Geometry2.Point3(position.x, position.y, position.z);
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	private int color;

	/** The colour of the point (packed RGB). */
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
