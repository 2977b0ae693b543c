package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A copy of a shape's points before a change. */
public class GeometrySnapshot<T> {
	public final List<T> points;

	public GeometrySnapshot(List<T> points) {
		this.points = new ArrayList<T>(points);
	}
}
