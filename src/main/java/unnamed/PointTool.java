package unnamed;

import org.jogamp.vecmath.Point3d;

/** The tool that picks points. */
public class PointTool extends BaseTool {

	public Point3d getPoint(int index) {
		return points.get(index);
	}
}
