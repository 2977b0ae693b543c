package unnamed;

import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Point3d;

/** The drag handle a circle shows in the 3D view: a line of some thickness between two points. */
public class GizmoHandle extends ExportItem {
	private final BaseShape owner;
	private final Document3 document;
	private String style;
	private geometry.Point3 from = new geometry.Point3();
	private geometry.Point3 to = new geometry.Point3();
	private double size;
	private boolean[] axesEnabled;
	private boolean modified;

	public GizmoHandle(BaseShape owner, Document3 document) {
		this.owner = owner;
		this.document = document;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/** Sets the line of the handle and its thickness. */
	public void setLine(geometry.Point3 from, geometry.Point3 to, double size) {
		this.from = from;
		this.to = to;
		this.size = size;
	}

	public void setAxesEnabled(boolean[] axesEnabled) {
		this.axesEnabled = axesEnabled;
	}

	/** Marks the handle's scene parts for building again. */
	public void rebuild() {
		modified = true;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/** The scene parts of the handle: its root group. */
	public static class Parts {
		public final GizmoPart root;

		Parts(GizmoPart root) {
			this.root = root;
		}
	}

	/** Builds the handle's scene: the line between its points. */
	public Parts createParts(Viewport viewport, BaseShape shape) {
		LineArray line = new LineArray(2, LineArray.COORDINATES);
		line.setCoordinate(0, new Point3d(from.x, from.y, from.z));
		line.setCoordinate(1, new Point3d(to.x, to.y, to.z));
		GizmoPart root = new GizmoPart();
		root.addChild(new Shape3D(line));
		modified = false;
		return new Parts(root);
	}

	/** The distance of the point from the handle's line (less its half thickness, at least 0). */
	public double distanceTo(double x, double y, double z) {
		double[] d = {to.x - from.x, to.y - from.y, to.z - from.z}, p = {x - from.x, y - from.y, z - from.z};
		double l = d[0] * d[0] + d[1] * d[1] + d[2] * d[2];
		double t = l == 0 ? 0 : Math.max(0, Math.min(1, (p[0] * d[0] + p[1] * d[1] + p[2] * d[2]) / l));
		double dist = Math.sqrt(Math.pow(p[0] - t * d[0], 2) + Math.pow(p[1] - t * d[1], 2) + Math.pow(p[2] - t * d[2], 2));
		return Math.max(0, dist - 0.5 * size);
	}

	@Override
	public BoundingBox getBounds() {
		BoundingBox box = new BoundingBox();
		box.include(from.x, from.y, from.z);
		box.include(to.x, to.y, to.z);
		return box;
	}

	/** The handle when the ray from the point along the direction passes within its thickness, else null. */
	public Gizmo pick(geometry.Point3 point, geometry.Vector3 direction) {
		double[] u = {direction.x, direction.y, direction.z};
		double uu = u[0] * u[0] + u[1] * u[1] + u[2] * u[2];
		for (int i = 0; i <= 20; i++) {
			double t = i / 20.0;
			double[] q = {from.x + t * (to.x - from.x) - point.x, from.y + t * (to.y - from.y) - point.y, from.z + t * (to.z - from.z) - point.z};
			double s = uu == 0 ? 0 : Math.max(0, (q[0] * u[0] + q[1] * u[1] + q[2] * u[2]) / uu);
			if (Math.sqrt(Math.pow(q[0] - s * u[0], 2) + Math.pow(q[1] - s * u[1], 2) + Math.pow(q[2] - s * u[2], 2)) <= 0.5 * size) {
				return new Gizmo();
			}
		}
		return null;
	}
}
