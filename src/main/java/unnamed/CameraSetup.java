package unnamed;

import geometry.Box3;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Transform;
import geometry.Vector3;

/** The camera of one view of an object: direction, up vector, projection and the bounds to frame. */
public class CameraSetup {
	private final Matrix2 direction = new Matrix2();
	private final Matrix2 up = new Matrix2();
	private boolean perspective;
	private boolean setDistance;
	private Box3 bounds = new Box3(new Point3());
	private Point3 origin = new Point3();
	private Vector3 axis = new Vector3(0, 0, 1);

	public void setOrigin(double x, double y, double z) {
		origin = new Point3(x, y, z);
	}

	public void setOriginPoint(Point3 p) {
		setOrigin(p.x, p.y, p.z);
	}

	/** Sets the local z axis; {@code normalize} brings it to length one. */
	public void setAxis(double x, double y, double z, boolean normalize) {
		double l = normalize ? Math.sqrt(x * x + y * y + z * z) : 1;
		axis = new Vector3(x / l, y / l, z / l);
	}

	public void setAxisVector(geometry.Orientable a, boolean normalize) {
		Vector3 v = (Vector3) a;
		setAxis(v.x, v.y, v.z, normalize);
	}

	/** The direction in the local axes: x and y across the axis, z along it. */
	public Vector3 toLocalDirection(double x, double y, double z) {
		double[] w = {axis.x, axis.y, axis.z};
		double[] h = Math.abs(w[0]) < 0.9 ? new double[] {1, 0, 0} : new double[] {0, 1, 0};
		double[] u = {h[1] * w[2] - h[2] * w[1], h[2] * w[0] - h[0] * w[2], h[0] * w[1] - h[1] * w[0]};
		double lu = Math.sqrt(u[0] * u[0] + u[1] * u[1] + u[2] * u[2]);
		double[] v = {w[1] * u[2] - w[2] * u[1], w[2] * u[0] - w[0] * u[2], w[0] * u[1] - w[1] * u[0]};
		return new Vector3((x * u[0] + y * u[1] + z * u[2]) / lu, (x * v[0] + y * v[1] + z * v[2]) / lu, x * w[0] + y * w[1] + z * w[2]);
	}

	/** Puts the point in the local axes (about the origin) into {@code out}. */
	public void toLocalPoint(double x, double y, double z, Point3 out) {
		Vector3 l = toLocalDirection(x - origin.x, y - origin.y, z - origin.z);
		out.x = (float) l.x;
		out.y = (float) l.y;
		out.z = (float) l.z;
	}

	/** Sets the looking direction, the up vector and the projection. */
	public void configure(Vector3 forward, Vector3 upVector, boolean perspective, boolean setDistance) {
		direction.set(forward.x, forward.y, forward.z);
		up.set(upVector.x, upVector.y, upVector.z);
		this.perspective = perspective;
		this.setDistance = setDistance;
	}

	/** The camera transform looking along the direction with the up vector. */
	public Transform getTransform() {
		double fx = direction.x, fy = direction.y, fz = direction.z;
		double ux = up.x, uy = up.y, uz = up.z;
		// right = forward x up; the camera looks along -z
		double rx = fy * uz - fz * uy, ry = fz * ux - fx * uz, rz = fx * uy - fy * ux;
		c.AffineMatrix m = new c.AffineMatrix();
		m.m00 = (float)rx; m.m01 = (float)ux; m.m02 = (float)-fx;
		m.m10 = (float)ry; m.m11 = (float)uy; m.m12 = (float)-fy;
		m.m20 = (float)rz; m.m21 = (float)uz; m.m22 = (float)-fz;
		m.m33 = 1f;
		return new Transform(m);
	}

	/** The up vector of the view. */
	public Matrix2 getProjection() {
		return up;
	}

	/** The looking direction of the view. */
	public Matrix2 getViewMatrix() {
		return direction;
	}

	public Box3 getBounds() {
		return bounds;
	}

	public void setBounds(Box3 bounds) {
		this.bounds = bounds;
	}
	private double aspect = 1;
	private double focal = 1;

	public void setOrigin(org.jogamp.vecmath.Tuple3d p) {
		setOrigin(p.x, p.y, p.z);
	}

	/** A pinhole camera for images of that size and horizontal field of view (degrees). */
	public void configure(java.awt.Dimension imageSize, double fieldOfView, boolean perspective, boolean setDistance) {
		this.perspective = perspective;
		this.setDistance = setDistance;
		pinhole = true;
		aspect = imageSize.height == 0 ? 1 : (double) imageSize.width / imageSize.height;
		focal = fieldOfView <= 0 ? 1 : 0.5 / Math.tan(Math.toRadians(fieldOfView) / 2);
	}

	private boolean pinhole;

	/**
	 * The world point of the local point (x, y, z) of the frame (its origin and axes); for a pinhole camera
	 * (set up for images) x and y are parts of the image's height around its centre at depth z.
	 */
	public Point3 toWorld(double x, double y, double z) {
		if (pinhole) {
			x = x * z / (focal * aspect);
			y = y * z / (focal * aspect);
		}
		Geometry2.Vector3 v = toWorldVector(x, y, z);
		return new Point3(origin.x + v.x, origin.y + v.y, origin.z + v.z);
	}

	private final double[][] axes = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};

	/** Sets the x and y axes of the frame (unit and at right angles); the z axis is their cross product. */
	public void setAxes(Geometry2.Vector3 xAxis, Geometry2.Vector3 yAxis, boolean perspective, boolean setDistance) {
		double[] a = {xAxis.x, xAxis.y, xAxis.z}, b = {yAxis.x, yAxis.y, yAxis.z};
		axes[0] = a;
		axes[1] = b;
		axes[2] = new double[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
		this.perspective = perspective;
		this.setDistance = setDistance;
	}

	public void setAxes(Geometry2.Matrix2 xAxis, Geometry2.Matrix2 yAxis, boolean perspective, boolean setDistance) {
		setAxes(new Geometry2.Vector3(xAxis.x, xAxis.y, xAxis.z), new Geometry2.Vector3(yAxis.x, yAxis.y, yAxis.z), perspective, setDistance);
	}

	public void setOrigin(Geometry2.Box3 p) {
		setOrigin(p.x, p.y, p.z);
	}

	public Geometry2.Box3 getOrigin() {
		return new Geometry2.Box3((float) origin.x, (float) origin.y, (float) origin.z);
	}

	public Point3 getCenter() {
		return new Point3(origin.x, origin.y, origin.z);
	}

	private Geometry2.Matrix2 axis(int i) {
		return new Geometry2.Matrix2((float) axes[i][0], (float) axes[i][1], (float) axes[i][2]);
	}

	public Geometry2.Matrix2 getXAxis() {
		return axis(0);
	}

	public Geometry2.Matrix2 getYAxis() {
		return axis(1);
	}

	public Geometry2.Matrix2 getZAxis() {
		return axis(2);
	}

	/** The normal of the frame's plane: its z axis. */
	public Geometry2.Matrix2 getNormal() {
		return axis(2);
	}

	/** The world direction of the local vector (x, y, z). */
	public Geometry2.Vector3 toWorldVector(double x, double y, double z) {
		double[] w = new double[3];
		for (int i = 0; i < 3; i++) w[i] = x * axes[0][i] + y * axes[1][i] + z * axes[2][i];
		return new Geometry2.Vector3(w[0], w[1], w[2]);
	}

	/** The local coordinates of the world point. */
	public Point3 toLocal(Geometry2.Point3 p) {
		double[] d = {p.x - origin.x, p.y - origin.y, p.z - origin.z}, l = new double[3];
		for (int i = 0; i < 3; i++) l[i] = d[0] * axes[i][0] + d[1] * axes[i][1] + d[2] * axes[i][2];
		return new Point3(l[0], l[1], l[2]);
	}

	public Geometry2.Box3 toLocal(Geometry2.Box3 p) {
		return new Geometry2.Box3(toLocal(new Geometry2.Point3(p)));
	}

	/** The length of the vector (x, y, z) measured in the frame (its axes are unit, so lengths stay). */
	public double distance(double x, double y, double z) {
		return Math.sqrt(x * x + y * y + z * z);
	}

	/** The signed distance of the point from the frame's plane, along its normal. */
	public double planeDistance(double x, double y, double z) {
		return toLocal(new Geometry2.Point3(x, y, z)).z;
	}

	/** The corners of the w x h rectangle about the local point (x, y, z), counter-clockwise from (-w/2, -h/2). */
	public java.util.List<Geometry2.Box3> cornerPoints(double x, double y, double z, double w, double h) {
		java.util.List<Geometry2.Box3> corners = new java.util.ArrayList<>();
		for (double[] c : new double[][] {{-0.5, -0.5}, {0.5, -0.5}, {0.5, 0.5}, {-0.5, 0.5}}) {
			corners.add(new Geometry2.Box3(toWorld(x + c[0] * w, y + c[1] * h, z)));
		}
		return corners;
	}

	/** Aims the camera at the point: it becomes the origin. */
	public void setTarget(org.jogamp.vecmath.Tuple3d p) {
		setOrigin(p);
	}

	/** Turns the camera's axis (its z) by the rotation. */
	public void setOrientation(Geometry2.Orientation q, boolean normalize) {
		setAxis(2 * (q.x * q.z + q.w * q.y), 2 * (q.y * q.z - q.w * q.x), 1 - 2 * (q.x * q.x + q.y * q.y), normalize);
	}

	public CameraSetup() {
	}

	/** A copy of the frame: its origin, axes and projection. */
	public CameraSetup(CameraSetup other) {
		origin = new Point3(other.origin);
		axis = new Vector3(other.axis);
		for (int i = 0; i < 3; i++) axes[i] = other.axes[i].clone();
		direction.set(other.direction);
		up.set(other.up);
		perspective = other.perspective;
		setDistance = other.setDistance;
		pinhole = other.pinhole;
		aspect = other.aspect;
		focal = other.focal;
		bounds = other.bounds;
	}

	public void setOrigin(org.jogamp.vecmath.Tuple3f p) {
		setOrigin(p.x, p.y, p.z);
	}

	public void moveTo(org.jogamp.vecmath.Tuple3d p) {
		setOrigin(p);
	}

	public void setAxes(Vector3 xAxis, Vector3 yAxis, boolean perspective, boolean setDistance) {
		setAxes(new Geometry2.Vector3(xAxis.x, xAxis.y, xAxis.z), new Geometry2.Vector3(yAxis.x, yAxis.y, yAxis.z), perspective, setDistance);
	}

	/** Turns the frame over: the y axis and the normal take the opposite direction. */
	public void flip() {
		for (int i = 1; i < 3; i++) for (int j = 0; j < 3; j++) axes[i][j] = -axes[i][j];
	}

	/** The world vector (x, y, z) in the frame's axes. */
	public Vector3 vectorToLocal(double x, double y, double z) {
		double[] l = new double[3];
		for (int i = 0; i < 3; i++) l[i] = x * axes[i][0] + y * axes[i][1] + z * axes[i][2];
		return new Vector3(l[0], l[1], l[2]);
	}

	/** The world direction of the local vector (x, y, z). */
	public Vector3 vectorToWorld(double x, double y, double z) {
		Geometry2.Vector3 v = toWorldVector(x, y, z);
		return new Vector3(v.x, v.y, v.z);
	}

	public double localX(double x, double y, double z) {
		return toLocal(new Point3(x, y, z)).x;
	}

	public double localY(double x, double y, double z) {
		return toLocal(new Point3(x, y, z)).y;
	}

	/** The distance of the point from the frame's plane. */
	public double distanceToPlane(double x, double y, double z) {
		return Math.abs(planeDistance(x, y, z));
	}

	/** The signed distance of the point from the frame's plane (as planeDistance). */
	public double signedDistance(double x, double y, double z) {
		return planeDistance(x, y, z);
	}

	/** Turns the frame: x along the direction, y along the up vector made square to it (a parallel up vector: any square one). */
	public void orient(Geometry2.Matrix2 direction, Geometry2.Matrix2 up, boolean perspective, boolean setDistance) {
		Geometry2.Matrix2 z = MathUtil.cross(direction, up);
		if (z.length() == 0) z = MathUtil.cross(direction, Math.abs(direction.x) < 0.9 ? new Geometry2.Matrix2(1, 0, 0) : new Geometry2.Matrix2(0, 1, 0));
		Geometry2.Matrix2 y = MathUtil.cross(z, direction);
		double ld = direction.length(), ly = y.length();
		setAxes(new Geometry2.Vector3(direction.x / ld, direction.y / ld, direction.z / ld), new Geometry2.Vector3(y.x / ly, y.y / ly, y.z / ly), perspective, setDistance);
	}

	/** Takes the origin and axes of the plane's frame. */
	public void setPlane(CameraSetup plane) {
		origin = new Point3(plane.origin);
		for (int i = 0; i < 3; i++) axes[i] = plane.axes[i].clone();
	}

	public void setCenter(org.jogamp.vecmath.Tuple3d p) {
		setOrigin(p);
	}

	/** The matrix of the frame: its axes as columns, its origin as the move. */
	public Geometry2.Matrix4 toMatrix() {
		Geometry2.Matrix4 m = new Geometry2.Matrix4();
		m.setIdentity();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) m.setElement(j, i, (float) axes[i][j]);
		}
		m.setElement(0, 3, (float) origin.x);
		m.setElement(1, 3, (float) origin.y);
		m.setElement(2, 3, (float) origin.z);
		return m;
	}

	/** Where the ray meets the frame's rectangle (x in [-width/2, width/2], y in [-height/2, height/2] about the origin), or null; {@code bothSides}: also from behind. */
	public RayHit raycastRectangle(Geometry2.Point3 from, Geometry2.Vector3 direction, boolean bothSides, double width, float height) {
		Geometry2.Vector3 d = vectorToLocalDirection(direction);
		Point3 o = toLocal(from);
		if (d.z == 0 || !bothSides && d.z > 0) return null;
		double t = -o.z / d.z;
		double x = o.x + t * d.x, y = o.y + t * d.y;
		if (t < 0 || Math.abs(x) > width / 2 || Math.abs(y) > Math.abs(height) / 2) return null;
		RayHitImpl hit = new RayHitImpl();
		hit.setPoint(new Geometry2.Point3(from.x + t * direction.x, from.y + t * direction.y, from.z + t * direction.z));
		hit.setNormal(getNormal());
		return hit;
	}

	private Geometry2.Vector3 vectorToLocalDirection(Geometry2.Vector3 v) {
		Vector3 l = vectorToLocal(v.x, v.y, v.z);
		return new Geometry2.Vector3(l.x, l.y, l.z);
	}
}
