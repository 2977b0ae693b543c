package unnamed;

/** Makes the points of outlines. */
public final class PointFactory {
	private PointFactory() {
	}

	/** The n points of the circle of that radius about the frame's origin, in its plane. */
	public static geometry.Box3[] circle(CameraSetup frame, double radius, int n) {
		geometry.Box3[] points = new geometry.Box3[n];
		for (int i = 0; i < n; i++) {
			double a = 2 * Math.PI * i / n;
			points[i] = new geometry.Box3(frame.toWorld(radius * Math.cos(a), radius * Math.sin(a), 0));
		}
		return points;
	}
}
