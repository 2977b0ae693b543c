package unnamed;

/** The plane through three points, as a region: it has no values, only a place in space. */
public class PlaneShape implements Boundary {
	private final double[] p = new double[3];
	private final double[] n;
	private final BoundingBox bounds = new BoundingBox();

	public PlaneShape(double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3) {
		p[0] = x1; p[1] = y1; p[2] = z1;
		double[] a = {x2 - x1, y2 - y1, z2 - z1}, b = {x3 - x1, y3 - y1, z3 - z1};
		double[] c = {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
		double l = Math.sqrt(c[0] * c[0] + c[1] * c[1] + c[2] * c[2]);
		n = l == 0 ? null : new double[] {c[0] / l, c[1] / l, c[2] / l};
		bounds.include(x1, y1, z1);
		bounds.include(x2, y2, z2);
		bounds.include(x3, y3, z3);
	}

	/** The distance of the point from the plane. */
	@Override
	public double distance(double x, double y, double z) {
		return Math.abs((x - p[0]) * n[0] + (y - p[1]) * n[1] + (z - p[2]) * n[2]);
	}

	/** Whether the box lies in the plane: all its corners on it (within a millimetre). */
	@Override
	public boolean contains(BoundingBox box) {
		if (!isValid() || !BoundingBox.isValid(box)) return false;
		for (int i = 0; i < 8; i++)
			if (!(distance((i & 1) == 0 ? box.minX : box.maxX, (i & 2) == 0 ? box.minY : box.maxY, (i & 4) == 0 ? box.minZ : box.maxZ) < 1e-3)) return false;
		return true;
	}

	/** The plane's frame: origin at its first point, z along its normal. */
	@Override
	public CameraSetup getCamera() {
		CameraSetup c = new CameraSetup();
		c.setOrigin(p[0], p[1], p[2]);
		c.setAxis(n[0], n[1], n[2], false);
		return c;
	}

	@Override
	public BoundingBox getBounds() {
		return bounds;
	}

	/** Valid when the three points span a plane. */
	@Override
	public boolean isValid() {
		return n != null;
	}

	/** The plane reaches every point of itself. */
	@Override
	public boolean contains(double x, double y) {
		return isValid();
	}

	@Override
	public double getValueAt(double x, double y) {
		return 0;
	}

	@Override
	public boolean isComplete() {
		return isValid();
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public float getValueAt(int index) {
		return 0;
	}

	@Override
	public float getMinAt(int index) {
		return 0;
	}

	@Override
	public float getSumAt(int index) {
		return 0;
	}

	@Override
	public float getLowAt(int index) {
		return 0;
	}

	@Override
	public float getHighAt(int index) {
		return 0;
	}

	@Override
	public float getTotal() {
		return 0;
	}

	@Override
	public float getMinimum() {
		return 0;
	}

	@Override
	public float getMaximum() {
		return 0;
	}

	@Override
	public float getMean() {
		return 0;
	}

	/** Whether the four points make a rectangle: each corner square within the tolerance (on the cosine). */
	public static boolean isRectangle(java.util.List<Geometry2.Box3> points, double tolerance) {
		if (points.size() != 4) return false;
		for (int i = 0; i < 4; i++) {
			Geometry2.Matrix2 a = MathUtil.direction(points.get(i), points.get((i + 1) % 4)), b = MathUtil.direction(points.get(i), points.get((i + 3) % 4));
			if (a == null || b == null || Math.abs(MathUtil.dot(a, b)) > tolerance) return false;
		}
		return true;
	}
}
