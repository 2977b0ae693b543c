package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.jogamp.java3d.BranchGroup;

import Geometry2.Box3;
import Geometry2.Matrix2;
import Geometry2.Matrix4;
import Geometry2.Point2;
import Geometry2.Point3;
import Geometry2.Transform;
import Geometry2.Vector3;

/**
 * A shape that lies in a plane (the base of a prism): its ring of points (in local coordinates), the plane and polygon
 * they span, its bounds and its matrices. It is not a BaseShape: ExtrudedPolygon's static getDescription() cannot hide
 * BaseShape's instance one.
 */
public class PlanarShape {
	protected boolean closed, editable, hasFill, hasOutline, autoSize, rectangular, locked;
	/** The frame of the ring's plane (origin at its first point, z along its normal) and the polygon in it. */
	protected CameraSetup plane;
	protected Polygon polygon;
	protected PointTable pointTable = new PointTable();
	protected BoundingBox localBounds = new BoundingBox(), worldBounds = new BoundingBox();
	protected Matrix4 baseMatrix = identity(), userMatrix = identity(), inverseUserMatrix = identity();
	private Matrix4 matrix = identity();
	private float scale = 1;
	private boolean dirty, selected, hovered, editing, visible = true, pickable = true, readOnly;
	private int opacity = 100;
	private Color color = Color.GRAY;
	private SceneNode layer;
	private HoverInfo hoverInfo;
	private List<VertexAttribute> attributes;
	private final AppContext2 context;
	private final ItemModel model;
	private final PropertyMap parameters = new PropertyMap();

	public PlanarShape() {
		this(null, null);
	}

	public PlanarShape(AppContext2 context, ItemModel model) {
		this.context = context;
		this.model = model;
	}

	private static Matrix4 identity() {
		Matrix4 m = new Matrix4();
		m.setIdentity();
		return m;
	}

	public boolean canMirror() {
		return true;
	}

	public boolean canShear() {
		return true;
	}

	public boolean canBevel() {
		return true;
	}

	public boolean canSubdivide() {
		return true;
	}

	public boolean isVolumetric() {
		return false;
	}

	public boolean isGroup() {
		return false;
	}

	public boolean isClosedMesh() {
		return false;
	}

	public boolean supportsExport() {
		return false;
	}

	public boolean supportsBinary() {
		return false;
	}

	public int getBinarySize() {
		return 0;
	}

	public boolean writeBinary(ByteBuffer vertices) {
		return false;
	}

	/** The ring (local coordinates) and its attributes; the shape is rebuilt on the next update. */
	public void setPoints(List<Box3> points, List<VertexAttribute> attributes) {
		pointTable.setPoints(points);
		this.attributes = attributes;
		invalidate();
	}

	/** Scales the ring about its centre in the plane to the width (x of the plane) and depth (y). */
	public void setSize(double width, double depth) {
		if (plane == null) rebuildBase(false);
		if (plane == null || getWidth(true) == 0 || getDepth(true) == 0) return;
		double sx = width / getWidth(true), sy = depth / getDepth(true);
		double cx = center(0), cy = center(1);
		List<Box3> points = new ArrayList<Box3>();
		for (Box3 p : pointTable.getPoints(null, null)) {
			geometry.Point3 l = plane.toLocal(new Point3(p));
			points.add(new Box3(plane.toWorld(cx + (l.x - cx) * sx, cy + (l.y - cy) * sy, l.z)));
		}
		pointTable.setPoints(points);
		invalidate();
	}

	public List<VertexAttribute> getAttributes(boolean copy) {
		return attributes == null || !copy ? attributes : new ArrayList<VertexAttribute>(attributes);
	}

	public int getPointCount() {
		return pointTable.getPoints(null, null).size();
	}

	public float getScale() {
		return scale;
	}

	/** The extent of the ring along the x (width) and y (depth) axes of its plane, times the scale unless {@code local}. */
	public double getWidth(boolean local) {
		return extent(0) * (local ? 1 : scale);
	}

	public double getDepth(boolean local) {
		return extent(1) * (local ? 1 : scale);
	}

	private double extent(int axis) {
		if (plane == null) return 0;
		double[] range = range(axis);
		return range[1] > range[0] ? range[1] - range[0] : 0;
	}

	private double center(int axis) {
		double[] range = range(axis);
		return (range[0] + range[1]) / 2;
	}

	/** The least and greatest coordinate of the ring along the x (0) or y (1) axis of its plane. */
	private double[] range(int axis) {
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (Box3 p : pointTable.getPoints(null, null)) {
			geometry.Point3 l = plane.toLocal(new Point3(p));
			double v = axis == 0 ? l.x : l.y;
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		return new double[] { min, max };
	}

	/** Builds the plane and the polygon of the ring and clears the bounds. */
	protected void rebuildBase(boolean keepBounds) {
		if (!keepBounds) {
			localBounds = new BoundingBox();
			worldBounds = new BoundingBox();
		}
		List<Box3> points = pointTable.getPoints(null, null);
		plane = null;
		polygon = null;
		if (points.size() < 3) return;
		Vector3 n = PolygonUtil.normal(points);
		if (n == null) return;
		Matrix2 z = new Matrix2(n), x = MathUtil.direction(points.get(0), points.get(1));
		if (x == null) return;
		plane = new CameraSetup();
		plane.setOrigin(points.get(0));
		plane.setAxes(x, MathUtil.cross(z, x), false, false);
		polygon = new Polygon(plane, points);
	}

	public void rebuild() {
		rebuildBase(false);
	}

	protected void afterRebuild() {
		setDirty(true);
	}

	/** The base, user and inverse user matrices of the shape placed by the model matrix: the model itself and no user move. */
	protected Matrix4[] computeMatrices(Matrix4 model, BoundingBox bounds) {
		Matrix4 user = identity();
		return new Matrix4[] {new Matrix4(model), user, identity()};
	}

	public void update() {
		invalidate();
		rebuild();
	}

	public void invalidate() {
		dirty = true;
	}

	public void refresh(boolean now) {
		setDirty(true);
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public Matrix4 getModelMatrix() {
		return new Matrix4(matrix);
	}

	public Matrix4 getRenderMatrix() {
		return getModelMatrix();
	}

	public Matrix4 getViewMatrix() {
		return getModelMatrix();
	}

	public Matrix4 getPlaneMatrix() {
		return plane == null ? getModelMatrix() : plane.toMatrix();
	}

	public Matrix4 getInverseMatrix() {
		Matrix4 m = getModelMatrix();
		m.invert();
		return m;
	}

	public void setMatrix(Matrix4 m) {
		matrix = new Matrix4(m);
		invalidate();
	}

	public Matrix4 getUserMatrix() {
		return userMatrix;
	}

	public void setUserMatrix(Matrix4 m) {
		userMatrix.set(m);
	}

	public Transform getTransform() {
		return new Transform(getModelMatrix());
	}

	/** The points placed by the transform (copies; none given: as they are). */
	protected List<Point3> transformPoints(List<Box3> points, Transform t) {
		if (points == null) return null;
		List<Point3> result = new ArrayList<Point3>();
		for (Box3 p : points) {
			Point3 q = new Point3(p);
			if (t != null) t.transform(q);
			result.add(q);
		}
		return result;
	}

	/** The area of the ring's polygon, times the square of the scale. */
	public double computeArea() {
		return polygon == null ? 0 : polygon.area() * scale * scale;
	}

	public double getArea() {
		return computeArea();
	}

	public double computeVolume() {
		return 0;
	}

	/** The distance of the point from the shape's polygon. */
	public double distanceTo(double x, double y, double z) {
		if (polygon == null) return Double.POSITIVE_INFINITY;
		Point3 l = new Point3(x, y, z);
		getInverseMatrix().transform(l);
		return Math.hypot(polygon.planarDistance(l.x, l.y, l.z), plane.signedDistance(l.x, l.y, l.z)) * scale;
	}

	/** Whether the point lies on the polygon (in its plane, within the shape's tolerance). */
	public boolean contains(double x, double y, double z) {
		return distanceTo(x, y, z) <= SearchSettings.minDistance;
	}

	public boolean intersects(SelectionVolume volume) {
		return worldBounds.intersects(volume);
	}

	public boolean intersectsSelection(SelectionArea area) {
		return area.touches(transformPoints(pointTable.getPoints(null, null), getTransform()), closed);
	}

	public RayHit raycast(Point3 origin, Vector3 direction) {
		if (polygon == null) return null;
		Point3 o = new Point3(origin);
		Geometry2.Vector4 d = new Geometry2.Vector4(direction.x, direction.y, direction.z, 0);
		Matrix4 inverse = getInverseMatrix();
		inverse.transform(o);
		new Transform(inverse).transform(d);
		RayHit hit = polygon.raycast(o, new Vector3(d.x, d.y, d.z), true, Double.POSITIVE_INFINITY);
		if (hit != null) hit.setTransform(getRenderMatrix());
		return hit;
	}

	public BranchGroup createSceneGraph(Viewport viewport) {
		return new BranchGroup();
	}

	public Object createGeometry() {
		return null;
	}

	public void draw2D(Viewport viewport, Graphics2D g) {
		drawOverlay(viewport, g);
	}

	/** Draws what is shown over the shape (its label); nothing by default. */
	public void drawOverlay(Viewport viewport, Graphics2D g) {
	}

	public List<String> toConfigLines() {
		List<String> lines = new ArrayList<String>();
		for (Box3 p : pointTable.getPoints(null, null)) lines.add(ConfigSource.formatPoint(p));
		return lines;
	}

	public void fromConfigLines(List<String> lines, ConfigSource source) {
	}

	public void write(StateWriter writer) {
		try {
			List<Box3> points = pointTable.getPoints(null, null);
			writer.out().writeInt(points.size());
			for (Box3 p : points) {
				writer.out().writeFloat(p.x);
				writer.out().writeFloat(p.y);
				writer.out().writeFloat(p.z);
			}
		} catch (java.io.IOException e) {
			AppLog.log.error(AppLog.stackTrace(e));
		}
	}

	public boolean read(DataInputStream in, String project, String format) {
		try {
			List<Box3> points = new ArrayList<Box3>();
			for (int i = in.readInt(); i > 0; i--) points.add(new Box3(in.readFloat(), in.readFloat(), in.readFloat()));
			pointTable.setPoints(points);
			return true;
		} catch (java.io.IOException e) {
			AppLog.log.debug(AppLog.stackTrace(e));
			return false;
		}
	}

	@Deprecated
	public boolean applyProperties(String text) {
		return true;
	}

	public EnableState getEnableState(PropertyKey2 key, Object value) {
		return readOnly ? EnableState.READ_ONLY : EnableState.ENABLED;
	}

	public Stream<PropertyKey2> getPropertyKeys() {
		return Stream.of(ShapeProperty.values());
	}

	public Object getProperty(PropertyKey2 key) {
		return key == ShapeProperty.NUM_POINTS ? getPointCount() : null;
	}

	public boolean setProperty(PropertyKey2 key, Object value, boolean notify) {
		return false;
	}

	public Map<PropertyKey2, String> getPropertyLabels() {
		return new java.util.LinkedHashMap<PropertyKey2, String>();
	}

	public Map<PropertyKey2, String> getPropertyValues() {
		return new java.util.LinkedHashMap<PropertyKey2, String>();
	}

	/** Notes that the property changed from the previous value: the shape is drawn anew. */
	protected void notifyPropertyChanged(PropertyKey2 key, Object previous) {
		setDirty(true);
	}

	/** Notes the change of the property; {@code rebuild} rebuilds the shape first. */
	protected void firePropertyChange(PropertyKey2 key, Object previous, boolean rebuild, boolean undoable, boolean notify) {
		if (rebuild) update();
		notifyPropertyChanged(key, previous);
	}

	/** The shape's ring before a change ({@code full}: with its attributes). */
	public GeometrySnapshot<Box3> snapshot(boolean full) {
		return new GeometrySnapshot<Box3>(pointTable.getPoints(null, null));
	}

	protected void onGeometryChanged(GeometrySnapshot<Box3> previous) {
		update();
		notifyPropertyChanged(ShapeProperty.VERTEX_TABLE, previous);
	}

	public PropertyMap saveState() {
		return new PropertyMap();
	}

	public int getVertexCount() {
		return getPointCount();
	}

	public int getFaceCount() {
		return 1;
	}

	public int getExportVertexCount() {
		return getVertexCount();
	}

	public int getExportFaceCount() {
		return getFaceCount();
	}

	public int getTypeId() {
		return 0;
	}

	public String getTypeName() {
		return getClass().getSimpleName();
	}

	public String getDisplayName() {
		return getTypeName();
	}

	public String getTypeKey() {
		return typeKey(getTypeId());
	}

	/** The key of a shape type: its type id. */
	protected String typeKey(int typeId) {
		return String.valueOf(typeId);
	}

	/** A parameter of the shape by its name, or null. */
	protected Object findParameter(String name) {
		return parameters.get(name);
	}

	public int pickVertex(int x, int y, Viewport viewport, Point3 cursor, double radius) {
		return HitTester.pickPoint(x, y, transformPoints(pointTable.getPoints(null, null), getTransform()), null, viewport, radius);
	}

	public int pickEdge(int x, int y, Viewport viewport, Point3 cursor, double radius) {
		return HitTester.pickEdge(x, y, transformPoints(pointTable.getPoints(null, null), getTransform()), null, viewport, radius);
	}

	public int pickFace(int x, int y, Viewport viewport, Point3 cursor, double radius) {
		return -1;
	}

	public Box3 getVertex(int index, boolean local) {
		Box3 p = new Box3(pointTable.getPoints(null, null).get(index));
		if (!local) getModelMatrix().transform(p);
		return p;
	}

	public Box3[] getEdge(int index, boolean local) {
		int n = getPointCount();
		return new Box3[] {getVertex(index, local), getVertex((index + 1) % n, local)};
	}

	public List<Box3> getFacePoints(int index, boolean local) {
		List<Box3> points = new ArrayList<Box3>();
		for (int i = 0; i < getPointCount(); i++) points.add(getVertex(i, local));
		return points;
	}

	/** The world points of the edge (a shape's hovered part), for its highlight. */
	protected List<Point3> getEdgeGeometry(int index) {
		Box3[] edge = getEdge(index, false);
		if (edge == null) return null;
		List<Point3> points = new ArrayList<Point3>();
		for (Box3 p : edge) points.add(new Point3(p));
		return points;
	}

	public boolean dragVertex(EditState state, Viewport viewport, PickInfo pick, int x, int y, Point3 delta, boolean accurate, Highlight2 highlight) {
		return false;
	}

	public boolean dragEdge(EditState state, Viewport viewport, PickInfo pick, int x, int y, Point3 delta, boolean accurate, Highlight2 highlight) {
		return false;
	}

	public boolean dragFace(EditState state, Viewport viewport, PickInfo pick, int x, int y, Point3 delta, boolean accurate, Highlight2 highlight) {
		return false;
	}

	public void removeVertex(EditState state, int index, boolean table) {
	}

	public void deleteVertex(EditState state, int index, boolean table) {
	}

	/** The pivot of a transform in that mode: the reference point given, else the centre of the shape. */
	protected Point3 resolvePivot(TransformMode mode, Point3 reference) {
		return reference != null ? reference : getBoundingBox().getCenter();
	}

	public MeshData createMesh(boolean flipX, boolean flipY, double uvScale, int materialPreset, double textScale, boolean aura, boolean outline) {
		return null;
	}

	public int getGizmoMode() {
		return -1;
	}

	public Matrix4 getGizmoMatrix() {
		return getModelMatrix();
	}

	public List<String> getInfoLines() {
		return new ArrayList<String>();
	}

	/** The shape this one is part of (none by default). */
	protected Bounds getParentShape() {
		return null;
	}

	/** The XZ outline of the shape's points. */
	public List<Point2> getFootprint() {
		List<Point2> points = new ArrayList<Point2>();
		for (Point3 p : transformPoints(pointTable.getPoints(null, null), getTransform())) points.add(new Point2(p.x, p.z));
		return ConvexHull.compute(points);
	}

	/** The world bounds of the shape. */
	public BoundingBox getBoundingBox() {
		return worldBounds;
	}

	public Document3 getScene() {
		return Catalog.getCurrent();
	}

	public SceneNode getLayer() {
		return layer;
	}

	public Color getColor() {
		return color;
	}

	public Color getRoleColor(ColorRole role) {
		return Viewport.vertexColorFor(role, "", color, null, null);
	}

	public String getStyleKey(int mode) {
		return String.valueOf(mode);
	}

	public int getOpacity() {
		return opacity;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isHovered() {
		return hovered;
	}

	public boolean isHighlighted(int mode, boolean hover, boolean select) {
		return hover && hovered || select && selected;
	}

	public boolean isEditing() {
		return editing;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isPickable() {
		return pickable;
	}

	public boolean isReadOnly() {
		return readOnly || locked;
	}

	public HoverInfo getHoverInfo() {
		return hoverInfo;
	}

	public int getHoveredIndex() {
		return hoverInfo == null ? -1 : hoverInfo.index;
	}

	/** The polygon of the ring in its plane: edges, area, distances and the hit of a ray. */
	public static class Polygon {
		private final CameraSetup frame;
		private final List<Point2> local = new ArrayList<Point2>();
		private final List<Box3> points;

		public Polygon(CameraSetup frame, List<Box3> points) {
			this.frame = frame;
			this.points = points;
			for (Box3 p : points) {
				geometry.Point3 l = frame.toLocal(new Point3(p));
				local.add(new Point2(l.x, l.y));
			}
		}

		public double getEdgeLength(int index) {
			return MathUtil.distance(points.get(index), points.get((index + 1) % points.size()));
		}

		public double area() {
			double a = 0;
			for (int i = 0, n = local.size(); i < n; i++) a += local.get(i).x * local.get((i + 1) % n).y - local.get((i + 1) % n).x * local.get(i).y;
			return Math.abs(a) / 2;
		}

		private boolean inside(double x, double y) {
			boolean in = false;
			for (int i = 0, j = local.size() - 1; i < local.size(); j = i++) {
				Point2 a = local.get(i), b = local.get(j);
				if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) in = !in;
			}
			return in;
		}

		/** Whether the point, put into the plane along its normal, lies in the polygon. */
		public boolean contains(double x, double y, double z) {
			geometry.Point3 l = frame.toLocal(new Point3(x, y, z));
			return inside(l.x, l.y);
		}

		/** The distance in the plane from the point (put into it) to the polygon: zero inside. */
		public double planarDistance(double x, double y, double z) {
			geometry.Point3 l = frame.toLocal(new Point3(x, y, z));
			if (inside(l.x, l.y)) return 0;
			double best = Double.POSITIVE_INFINITY;
			for (int i = 0, n = local.size(); i < n; i++) {
				Point2 a = local.get(i), b = local.get((i + 1) % n);
				double dx = b.x - a.x, dy = b.y - a.y, len = dx * dx + dy * dy;
				double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((l.x - a.x) * dx + (l.y - a.y) * dy) / len));
				best = Math.min(best, Math.hypot(a.x + t * dx - l.x, a.y + t * dy - l.y));
			}
			return best;
		}

		/** Where the ray meets the polygon within the distance, or null; {@code bothSides}: also from behind. */
		public RayHit raycast(Point3 origin, Vector3 direction, boolean bothSides, double maxDistance) {
			Matrix2 n = frame.getNormal();
			double dn = direction.x * n.x + direction.y * n.y + direction.z * n.z;
			if (dn == 0 || !bothSides && dn > 0) return null;
			double t = -frame.signedDistance(origin.x, origin.y, origin.z) / dn;
			if (t < 0 || t > maxDistance) return null;
			Point3 p = new Point3(origin.x + t * direction.x, origin.y + t * direction.y, origin.z + t * direction.z);
			if (!contains(p.x, p.y, p.z)) return null;
			RayHitImpl hit = new RayHitImpl();
			hit.setPoint(p);
			hit.setNormal(new Matrix2(n));
			return hit;
		}
	}
}
