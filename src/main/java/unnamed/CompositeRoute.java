package unnamed;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.jogamp.vecmath.Point3d;

/** A route item of the scene: its centre, size (radius), start and end, label, notes and cell, built from its parts. */
public class CompositeRoute extends BaseShape implements Resource {

	/** The size of the route about its centre. */
	protected float radius;

	private Geometry2.Point3 start;
	private Geometry2.Point3 end;
	private String label;
	private boolean filled;
	private final Map<String, String> notes = new java.util.LinkedHashMap<>();
	private CellValue cellValue;
	private CompositeRoute source;
	private Resource resource;

	public CompositeRoute() {
	}

	public CompositeRoute(AppContext2 context, ItemModel model) {
		super(context, model);
	}

	/** The route of the item's model through the resource, or null when either is missing. */
	public static CompositeRoute create(CompositeRoute item, Resource resource) {
		if (item == null || resource == null) {
			return null;
		}
		CompositeRoute route = new CompositeRoute(item.getAppContext(), item.getPrimarySource());
		route.source = item;
		route.resource = resource;
		return route;
	}

	/** A route item can be chosen as a resource once it is placed. */
	@Override
	public boolean isSelectable() {
		return isValid();
	}

	/** Places the route's centre at the point. */
	public void setCenter(Geometry2.Point3 center, ItemModel model, boolean notify) {
		c.AffineMatrix m = getTransform();
		m.m03 = (float) center.x;
		m.m13 = (float) center.y;
		m.m23 = (float) center.z;
		initialized = true;
		changed(notify);
	}

	public void setCenter(geometry.Point3 center, ItemModel model, boolean notify) {
		setCenter(new Geometry2.Point3(center.x, center.y, center.z), model, notify);
	}

	/** A nudge moves the route's centre (the translation of its transform). */
	@Override
	public void a(org.jogamp.java3d.Transform3D transform, boolean made) {
		if (made) {
			Point3d c = new Point3d(centerPoint());
			transform.transform(c);
			setCenter(new Geometry2.Point3(c.x, c.y, c.z), null, true);
		}
	}

	/** Tells the views that the route changed. */
	public void refresh() {
		changed(true);
	}

	public void setDate(java.util.Date date) {
		setDateCreated(date);
	}

	/** The distance of the point from the route's surface (its radius about the centre); negative inside. */
	public double distanceTo(double x, double y, double z) {
		Geometry2.Point3 c = centerPoint();
		return MathUtil.distance(x, y, z, c.x, c.y, c.z) - radius;
	}

	public double distanceTo(Point3d point) {
		return distanceTo(point.x, point.y, point.z);
	}

	/** The sphere fitted to the observations inside this route (at least four), or null. */
	public Fitter fitNested(List<Observation> observations, List<Measurement> line, boolean flag, int mode, Map<Bucket, Bucket> chunks, int speed) {
		List<Waypoint> inside = new java.util.ArrayList<>();
		for (Observation o : observations) {
			if (distanceTo(o.getX(), o.getY(), o.getZ()) < 0) {
				inside.add(o);
			}
		}
		SphereFitter2 fitter = new SphereFitter2();
		return fitter.fitToPoints(inside) ? fitter : null;
	}

	/** The point of the centre (the transform's translation). */
	Geometry2.Point3 centerPoint() {
		c.AffineMatrix m = getTransform();
		return new Geometry2.Point3(m.m03, m.m13, m.m23);
	}

	public float getRadius(boolean scaled) {
		return scaled ? radius * getUnitScale() : radius;
	}

	public void setRadius(double radius, boolean notify) {
		this.radius = (float) radius;
		changed(notify);
	}

	/** The size of the route: its radius. */
	public float getCost(boolean scaled) {
		return getRadius(scaled);
	}

	/** The scale of the route's units: the project keeps none of its own. */
	public float getUnitScale() {
		return 1.0F;
	}

	/** The first point of the route: the one set, else its centre. */
	public Geometry2.Point3 getStart() {
		return start != null ? start : centerPoint();
	}

	/** The last point of the route: the one set, else its centre. */
	public Geometry2.Point3 getEnd() {
		return end != null ? end : centerPoint();
	}

	public void setBounds(Geometry2.Point3 start, Geometry2.Point3 end) {
		this.start = start;
		this.end = end;
	}

	/** Builds the route anew from its values. */
	public void build() {
		rebuild();
	}

	/** Builds the route's shape; the route takes its centre and size from its source item. */
	public void rebuild() {
		if (source != null) {
			c.AffineMatrix m = source.getTransform();
			setCenter(new Geometry2.Point3(m.m03, m.m13, m.m23), null, false);
			radius = source.radius;
		}
		invalidate();
	}

	public String getLabel() {
		return label != null ? label : super.getLabel();
	}

	public void setLabel(String label, boolean notify) {
		this.label = label;
		changed(notify);
	}

	public void setFilled(boolean filled, boolean notify) {
		this.filled = filled;
		changed(notify);
	}

	/** Keeps the text under the key; it is the route's note from then on. */
	public void setNote(String key, String text, boolean notify) {
		notes.put(key, text);
		note = text;
		changed(notify);
	}

	public void setCellValue(CellValue cellValue, String key) {
		this.cellValue = cellValue;
	}

	/** Whether the point lies within the radius of the centre. */
	public boolean contains(Geometry2.Point3 point) {
		Geometry2.Point3 c = centerPoint();
		double dx = point.x - c.x, dy = point.y - c.y, dz = point.z - c.z;
		return dx * dx + dy * dy + dz * dz <= (double) radius * radius;
	}

	/** The route's sphere fitted (SphereFitter2, from its centre and radius) to the route's points: the centres of its items; null with fewer than four. */
	public Fitter solve(List<SphereItem> items, List<?> constraints, boolean flag, int mode, Map<?, ?> mapping, int limit) {
		List<Waypoint> points = new java.util.ArrayList<>();
		for (SphereItem item : items) {
			points.add(new Waypoint(item.centerPoint()));
		}
		return points.size() < 4 ? null : SphereFitter2.fitFromPoints(centerPoint(), radius, points, null);
	}

	private void changed(boolean notify) {
		AppContext2 context = AppContext2.getCurrent();
		if (notify && context != null) {
			context.notifyChanged(this);
		}
	}

	// The shape's side: what the kinds of shapes (SphereItem) override or call.

	/** Whether the shape has been placed (its first values given). */
	protected boolean initialized;
	/** The shape's box about its own origin and in the world, and the size it is drawn at. */
	protected BoundingBox localBounds = new BoundingBox(), worldBounds = new BoundingBox();
	protected float boundingSize;
	/** The clicks of the mouse event under way, and the key of the shape's context among the stored ones. */
	protected int clickCount;
	protected String contextKey;
	/** The handle being dragged, -1 for none. */
	int activeHandle = -1;
	private String note, tags, identifier, owner;
	private Object reference;
	private int displayMode;
	private java.awt.Color displayColor;
	private float displayWidth;
	private boolean visible = true;

	public int getTypeId() {
		return 0;
	}

	public boolean isRigid() {
		return false;
	}

	public Stream<PropertyKey2> getPropertyKeys() {
		return Stream.of(ItemProperty.values());
	}

	/** The labels of the properties; a plain shape names none. */
	public Map<PropertyKey2, String> getLabels() {
		return new java.util.LinkedHashMap<>();
	}

	/** The units of the properties; a plain shape has none. */
	public Map<PropertyKey2, String> getUnits() {
		return new java.util.LinkedHashMap<>();
	}

	/** Shows the keys' amounts as areas. */
	protected void applyUnits(Map<PropertyKey2, String> units, PropertyKey2[] keys) {
		for (PropertyKey2 key : keys) {
			units.put(key, AreaUnits.METRE2.getSymbol());
		}
	}

	protected void applyVolumeUnit(PropertyKey2 key, Map<PropertyKey2, String> units) {
		units.put(key, VolumeUnits.METRE3.getSymbol());
	}

	/** The step of the shape's creation reached. */
	public int getStage() {
		return 0;
	}

	public boolean isPartial() {
		return false;
	}

	public boolean isValid() {
		return initialized;
	}

	/** Reads the shape from its option text; a plain shape knows no option. */
	public boolean parseProperties(String text) {
		return false;
	}

	/** How the property can be changed: a plain shape sets no mode (null). */
	public AccessMode getAccessMode(PropertyKey2 key, Object value) {
		return null;
	}

	public Object getProperty(PropertyKey2 key) {
		return key == ItemProperty.RADIUS ? Float.valueOf(getRadius(true)) : getMeta().get(key.name());
	}

	public boolean setProperty(PropertyKey2 key, Object value, boolean notify) {
		if (key == ItemProperty.RADIUS && value instanceof Number) {
			setRadius(((Number) value).doubleValue(), notify);
		} else {
			getMeta().put(key.name(), value);
		}
		return true;
	}

	/** Tells the views that the property changed from the old value. */
	public void firePropertyChange(PropertyKey2 key, Object oldValue, boolean changed, boolean notify, boolean record) {
		changed(notify && changed);
	}

	public void notifyChanged(PropertyKey2 key, Object oldValue) {
		firePropertyChange(key, oldValue, true, true, false);
	}

	public double computeVolume() {
		return 0;
	}

	public void setCenter(Geometry2.Point3 center) {
		setCenter(center, getModel(), false);
	}

	public void setCenterCoordinates(float x, float y, float z) {
		setCenter(new Geometry2.Point3(x, y, z));
	}

	public void placeAt(Geometry2.Box3 center) {
		setCenter(new Geometry2.Point3(center));
	}

	/** Sets the radius as it is, with no bounds. */
	public void applyRadius(double radius, boolean notify) {
		setRadius(radius, notify);
	}

	/** Ends the shape's creation: it is placed and built. */
	public void finishCreation() {
		initialized = true;
		rebuild();
	}

	public void setLoaded(boolean loaded) {
		initialized = loaded;
	}

	public void updateDisplay() {
		invalidate();
	}

	/** The shape's model: the document of the item it shows. */
	public Document3 getModel() {
		ItemModel model = getPrimarySource();
		return model instanceof Document3 ? (Document3) model : model != null ? model.getLanguage() : null;
	}

	public Document3 getOwner() {
		return getModel();
	}

	public AppContext2 getContext() {
		return getAppContext();
	}

	public CellValue getParentCell() {
		return cellValue;
	}

	public void setTransform(c.AffineMatrix t) {
		c.AffineMatrix m = getTransform();
		m.m00 = t.m00; m.m01 = t.m01; m.m02 = t.m02; m.m03 = t.m03;
		m.m10 = t.m10; m.m11 = t.m11; m.m12 = t.m12; m.m13 = t.m13;
		m.m20 = t.m20; m.m21 = t.m21; m.m22 = t.m22; m.m23 = t.m23;
		m.m30 = t.m30; m.m31 = t.m31; m.m32 = t.m32; m.m33 = t.m33;
	}

	public void setTransform(Geometry2.Matrix4 t) {
		c.AffineMatrix m = getTransform();
		m.m00 = t.m00; m.m01 = t.m01; m.m02 = t.m02; m.m03 = t.m03;
		m.m10 = t.m10; m.m11 = t.m11; m.m12 = t.m12; m.m13 = t.m13;
		m.m20 = t.m20; m.m21 = t.m21; m.m22 = t.m22; m.m23 = t.m23;
		m.m30 = t.m30; m.m31 = t.m31; m.m32 = t.m32; m.m33 = t.m33;
	}

	/** The shape's placement in the world. */
	public Geometry2.Matrix4 getWorldTransform() {
		c.AffineMatrix m = getTransform();
		Geometry2.Matrix4 t = new Geometry2.Matrix4();
		t.m00 = m.m00; t.m01 = m.m01; t.m02 = m.m02; t.m03 = m.m03;
		t.m10 = m.m10; t.m11 = m.m11; t.m12 = m.m12; t.m13 = m.m13;
		t.m20 = m.m20; t.m21 = m.m21; t.m22 = m.m22; t.m23 = m.m23;
		t.m30 = m.m30; t.m31 = m.m31; t.m32 = m.m32; t.m33 = m.m33;
		return t;
	}

	public Geometry2.Matrix4 getDisplayTransform() {
		return getWorldTransform();
	}

	public Geometry2.Matrix4 getInverseTransform() {
		return ArrayMerger.invert(getWorldTransform());
	}

	/** The point picks are placed about: the centre. */
	public geometry.Point3 getPickTransform() {
		Geometry2.Point3 c = centerPoint();
		return new geometry.Point3(c.x, c.y, c.z);
	}

	public void setAttribute(String key, Object value, boolean notify) {
		if (attributes == null) {
			attributes = new java.util.HashMap<>();
		}
		attributes.put(key, value);
		changed(notify);
	}

	public void removeAttribute(String key, boolean notify) {
		if (attributes != null) {
			attributes.remove(key);
		}
		changed(notify);
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public java.awt.Color getDisplayColor() {
		return displayColor;
	}

	public float getDisplayWidth() {
		return displayWidth;
	}

	/** Sets how the shape is drawn; the settings are the owner's, the second value is taken as it comes. */
	public void setDisplay(Object settings, Object unused, int mode, java.awt.Color color, float width, boolean notify) {
		displayMode = mode;
		displayColor = color;
		displayWidth = width;
		changed(notify);
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags, boolean notify) {
		this.tags = tags;
		changed(notify);
	}

	public Object getReference() {
		return reference;
	}

	/** Sets what the shape refers to; the first flag is taken as it comes. */
	public void setReference(Object reference, boolean flag, boolean notify) {
		this.reference = reference;
		changed(notify);
	}

	public void setCreated(java.util.Date date) {
		setDateCreated(date);
	}

	/** The name a new shape of this kind gets: its kind and number. */
	public String getDefaultName() {
		return getTypeName() + " " + getId();
	}

	public void setIdentifier(String identifier, boolean notify) {
		this.identifier = identifier;
		changed(notify);
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isShaded() {
		return true;
	}

	public boolean isOutlined() {
		return false;
	}

	public boolean isPickable() {
		return true;
	}

	public String getAppearanceKey() {
		return getType();
	}

	/** The highlight the shape is drawn with in the scene; none. */
	public Object getHighlightFor(Object scene) {
		return null;
	}

	/** Whether the shape is selected in the scene; the flags are taken as they come. */
	public boolean isSelectedIn(Object scene, boolean first, boolean second) {
		return false;
	}

	public int getActiveHandle() {
		return activeHandle;
	}

	/** Paints the shape's world box on the view. */
	protected void paintDiagnostics(Viewport viewport, java.awt.Graphics2D g) {
		if (BoundingBox.isValid(worldBounds)) {
			Geometry2.Point2 a = viewport.project(new Geometry2.Point3(worldBounds.minX, worldBounds.minY, worldBounds.minZ));
			Geometry2.Point2 b = viewport.project(new Geometry2.Point3(worldBounds.maxX, worldBounds.maxY, worldBounds.maxZ));
			g.drawRect((int) Math.min(a.x, b.x), (int) Math.min(a.y, b.y), (int) Math.abs(b.x - a.x), (int) Math.abs(b.y - a.y));
		}
	}

	/** Writes the shape's label beside its centre. */
	protected void paintDecorations(Viewport viewport, java.awt.Graphics2D g) {
		if (label != null) {
			GeometryRenderer.drawLabel(centerPoint(), label, true, true, null, null, 0, 0, 5, null, viewport, g, true);
		}
	}

	/** The point's coordinates placed by the transform, in the format (three decimals when none is given). */
	protected String formatCoordinates(Geometry2.Box3 p, Geometry2.Transform t, String format) {
		double x = p.x, y = p.y, z = p.z;
		if (t != null) {
			x = t.m00 * p.x + t.m01 * p.y + t.m02 * p.z + t.m03;
			y = t.m10 * p.x + t.m11 * p.y + t.m12 * p.z + t.m13;
			z = t.m20 * p.x + t.m21 * p.y + t.m22 * p.z + t.m23;
		}
		return String.format(Checks.isEmpty(format) ? "%.3f, %.3f, %.3f" : format, x, y, z);
	}

	public void onPress(EditState state, Viewport viewport, Geometry2.Point3 point, Geometry2.Vector3 direction, Highlight2 highlight, boolean constrained) {
	}

	public void onDrag(EditState state, Viewport viewport, Geometry2.Point3 point, int handle, Highlight2 highlight, boolean constrained) {
	}

	public boolean onMouseReleased(String command, EditState state, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 point, boolean constrained, Highlight2 highlight) {
		return false;
	}

	public boolean onMousePressed(EditState state, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 point, boolean constrained, Highlight2 highlight) {
		return false;
	}

	public boolean onMouseMoved(EditState state, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 point, boolean constrained, Highlight2 highlight) {
		return false;
	}

	public boolean onMouseDragged(EditState state, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 point, boolean constrained, Highlight2 highlight) {
		return false;
	}

	public void applyConfig(Object config, ConfigSource configSource) {
	}

	/** The shape's point of that index: the centre is point 0. */
	public Geometry2.Box3 getControlPoint(int index, boolean local) {
		return index == 0 ? (local ? new Geometry2.Box3() : getCenter()) : null;
	}

	public float getScale() {
		return 1.0F;
	}

	public Object getChildList() {
		return new java.util.ArrayList<>();
	}

	/** The Java 3D group the shape is drawn with in the view; a plain shape draws none. */
	public org.jogamp.java3d.BranchGroup createBranchGroup(Viewport viewport) {
		return null;
	}

	public void paintOverlay(Viewport viewport, java.awt.Graphics2D graphics) {
		paintDecorations(viewport, graphics);
	}

	public void loadFromLines(List<String> lines, ConfigSource configSource) {
	}

	public List<String> describe() {
		return new java.util.ArrayList<>();
	}

	public void createRelatedItem() {
	}

	public boolean isMovable() {
		return true;
	}

	public boolean isIncomplete(EditState state, Viewport viewport) {
		return !isValid();
	}

	public boolean contains(double x, double y, double z) {
		return contains(new Geometry2.Point3(x, y, z));
	}

	public HitResult intersect(Geometry2.Point3 origin, Geometry2.Vector3 direction) {
		return null;
	}

	public boolean intersects(BoundingBox box) {
		return false;
	}

	public List<String> formatReport(Geometry2.Transform transform, boolean detailed, String title, String suffix) {
		return new java.util.ArrayList<>();
	}

	public int getPointCount() {
		return 1;
	}

	public int pickHandle(int x, int y, Viewport viewport, Geometry2.Point3 point, double tolerance) {
		return -1;
	}

	public ShapeDescriptor createShape() {
		return null;
	}

	/** The solid of the shape; the flags and the tolerances are taken as they come. */
	public ShapeDescriptor buildShape(boolean flag, boolean flag2, double tolerance, int steps, double angle, boolean flag3, boolean flag4) {
		return createShape();
	}

	public boolean hasVolume() {
		return false;
	}

	public boolean isClosed() {
		return false;
	}

	public boolean isPlanar() {
		return false;
	}

	public boolean supportsFitting() {
		return false;
	}

	/** The fit of the shape to the documents' points; a plain shape fits none. */
	public Fitter createFitter(List<SceneDocument> documents, List<FitElement> constraints, boolean flag, int mode, Map<ItemHandle, ItemHandle> mapping, int limit) {
		return null;
	}
}
