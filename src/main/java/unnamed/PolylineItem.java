package unnamed;

import geometry.Box3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** An item of connected lines through points. */
public class PolylineItem extends ExportItem {

	private List<Box3> points = new ArrayList<>();

	public PolylineItem(AppContext2 context, ItemModel model) {
	}

	public void setPoints(List<Box3> points) {
		this.points = points;
	}

	/** Writes the points: their count, then x y z of each. */
	@Override
	public void writeBody() throws IOException {
		stateOut.writeInt(points.size());
		for (Box3 p : points) {
			stateOut.writeFloat(p.x);
			stateOut.writeFloat(p.y);
			stateOut.writeFloat(p.z);
		}
	}
}
