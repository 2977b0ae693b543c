package unnamed;

import geometry.Point3;

import java.io.IOException;

/** An item swept along an axis: a cylinder of one radius between two points. */
public class ProfileItem extends ExportItem {

	private Point3 start;

	private Point3 end;

	private double radius;

	public ProfileItem(AppContext2 context, ItemModel model) {
	}

	public void setAxis(Point3 start, Point3 end, double radius) {
		this.start = start;
		this.end = end;
		this.radius = radius;
	}

	/** Its shape follows from the axis and the radius alone: there is nothing kept to build again. */
	public void rebuild() {
	}

	/** Writes the axis (x y z of start and end) and the radius. */
	@Override
	public void writeBody() throws IOException {
		for (Point3 p : new Point3[] {start, end}) {
			stateOut.writeFloat((float) p.x);
			stateOut.writeFloat((float) p.y);
			stateOut.writeFloat((float) p.z);
		}
		stateOut.writeDouble(radius);
	}
}
