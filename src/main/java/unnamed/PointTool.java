package unnamed;

/** The tool that picks points. */
public class PointTool extends BaseTool {

	public c.w getPoint(int index) {
		return points.get(index);
	}
}
