package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;

/** A shape (track) of the scene: its context, its meta values, its group and whether it is archived. */
public class BaseShape extends ExportItem implements PositionableItem {

    /** The names of the groups a shape can be put in; none until set. */
    public static String[] groupNames;

    private AppContext2 context;

    private ItemModel model;

    private final PropertyMap meta = new PropertyMap();

    /** The shape this one was made from, or null. */
    BaseShape origin;

    /** The operations (bits) the shape refuses; none by default. */
    private byte denied;

    private boolean archived;

    public BaseShape() {
        this(null, null);
    }

    public BaseShape(AppContext2 context, ItemModel model) {
        this.context = context;
        this.model = model;
    }

    /** The context the shape was made in, else the context of this run. */
    public AppContext2 getAppContext() {
        return context != null ? context : AppContext2.getCurrent();
    }

    public PropertyMap getMeta() {
        return meta;
    }

    /** The name the shape is shown by: its kind unless a kind of shape says more. */
    public String getDisplayName() {
        return getClass().getSimpleName();
    }

    /** Whether the shape offers an action of its own in its menu; kinds of shapes that do override this. */
    public boolean hasExtendedMenu() {
        return false;
    }

    public void runExtendedAction() {
    }

    public boolean isAllowed(byte operation) {
        return (denied & operation) == 0;
    }

    public boolean hasPermission(byte operation) {
        return isAllowed(operation);
    }

    public boolean hasAccess(byte operation) {
        return isAllowed(operation);
    }

    public boolean matches(byte operation) {
        return isAllowed(operation);
    }

    /** Whether the shape is locked in place. */
    boolean locked;

    public boolean isLocked() {
        return locked;
    }

    /** The number of the shape: its id. */
    public int getIndex() {
        return (int) getId();
    }

    /** The settings the shape's label is made from: its meta values (the labels are those of this pass). */
    public PropertyMap getProperties(PropertyMap labels) {
        return meta;
    }

    /** The kind of the shape, as the viewer toolbar compares it. */
    public String getType() {
        return getClass().getSimpleName();
    }

    /** The title the viewer toolbar shows: the shape's name. */
    public String getTitle() {
        return getDisplayName();
    }

    /** The text shown after the title; none unless a kind of shape says more. */
    public String getDescription() {
        return "";
    }

    /** Whether the viewer offers its view toggles and buttons for the shape; kinds of shapes that do not override this. */
    public boolean isInteractive() {
        return true;
    }

    /** Whether the shape can be shared; kinds of shapes that can override this. */
    public boolean isShareable() {
        return false;
    }

    /** The direction the shape faces; none (zero) unless a kind of shape has one. */
    public geometry.Vector3 getDirection() {
        return new geometry.Vector3();
    }

    /** The group, as the item keeps and writes it. */
    public String getGroup() {
        return super.getGroup();
    }

    public void setGroup(String group) {
        setGroup(group, false);
        changed();
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived, boolean notify) {
        this.archived = archived;
        if (notify) changed();
    }

    /** The value of the key as text, the arguments put into it; empty when there is none. */
    public Object formatValue(String key, String... arg) {
        final Object value = ValueLookup.evaluate(key, this);
        if (value == null) return "";
        return arg.length == 0 ? value.toString() : MessageFormat.format(value.toString(), (Object[]) arg);
    }

    public String getTypeName() {
        return getType();
    }

    /** The category of the shape: its kind. */
    public String getCategory() {
        return getType();
    }

    public String getLabel() {
        return getTitle();
    }

    /** The named value as text, or null. */
    public String getProperty(String key) {
        final Object value = meta.get(key);
        return value == null ? null : value.toString();
    }

    /** Sets the named value of the shape. */
    public void setProperty(String key, Object value, boolean notify) {
        meta.put(key, value);
        if (notify) changed();
    }

    /** The qualifier of the value of the key: its text. */
    public String getQualifier(String key) {
        final Object value = meta.get(key);
        return value == null ? null : value.toString();
    }

    /** The item the shape shows. */
    public ItemModel getPrimarySource() {
        return model;
    }

    /** The context the shape was made in. */
    public AppContext2 getSecondarySource() {
        return getAppContext();
    }

    public BaseShape getOrigin() {
        return origin;
    }

    /** The text of the named value, or null. */
    public String getValueText(ResourceName name) {
        final Object value = meta.get(name.toString());
        return value == null ? null : value.toString();
    }

    /** The state of the named value: 1 when it is set, -1 when not known. */
    public int getValueState(ResourceName name) {
        return meta.containsKey(name.toString()) ? 1 : -1;
    }

    /** Whether the shape is shown in the layer. */
    public boolean isAvailable(int layer) {
        return getLayerState(layer) == 1;
    }

    /** 1 when the shape is active, 0 when archived. */
    public int getActiveState() {
        return archived ? 0 : 1;
    }

    /** The result of the shape's check: -1, no check was made. */
    public int getCheckState() {
        return -1;
    }

    /** The state of the shape in the layer: -1, not known. */
    public int getLayerState(int layer) {
        return -1;
    }

    /** 1 when the shape has a value for the key, else 0. */
    public int getKeyState(String key) {
        return meta.containsKey(key) ? 1 : 0;
    }

    private void changed() {
        final AppContext2 ctx = getAppContext();
        if (ctx != null) ctx.notifyChanged(this);
    }

    private boolean collapsed;

    private boolean deleted;

    private final geometry.Transform transformMatrix = new geometry.Transform();

    {
        transformMatrix.setIdentity();
    }

    /** A shape can be collapsed once. */
    public boolean isCollapsible() {
        return !collapsed;
    }

    public void collapse() {
        collapsed = true;
        changed();
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
        changed();
    }

    /** Marks the shape as changed, so that its views paint it again. */
    public void invalidate() {
        changed();
    }

    /** The shape's geometry: the region of its box placed in the world. */
    public Intersection getGeometry() {
        return Intersection.compute(getBounds(), getTransformMatrix());
    }

    /** The placement of the shape in the world. */
    public geometry.Transform getTransformMatrix() {
        return transformMatrix;
    }

    /**
     * The run-time flags as the shapes read them (ViewerPanel reads the program's {@code unnamed.RuntimeFlags} as a number):
     * a plain holder whose meaning the code does not show, null by default.
     */
    static final class RuntimeFlags {
        private static Counter[] current;

        static Counter[] current() {
            return current;
        }
    }

    // The frame, points and sizes of a kind of shape (Circle), and the plain defaults of its edit, draw and record hooks.

    /** The frame the shape is placed in. */
    protected CameraSetup frame = new CameraSetup();

    /** The points the user set. */
    protected List<geometry.Box3> points = new ArrayList<geometry.Box3>();

    /** Whether the shape is complete (closed) from its points. */
    protected boolean closed;

    /** The width of the shape, its height and its depth. */
    protected double size = 1.0;

    protected double height;

    protected double depth;

    protected List<String> tags = new ArrayList<String>();

    protected Map<String, Object> attributes;

    /** The shape's settings, read by setup. */
    protected PropertyMap settings;

    protected float thickness = 1.0f;

    protected PropertyMap previousState;

    protected PropertyMap currentState;

    /** The index of the selected point, -1 for none. */
    int selectedIndex = -1;

    private boolean selected;

    private boolean highlighted;

    private boolean modified;

    public void init(AppContext2 context, ItemModel model) {
        this.context = context;
        this.model = model;
    }

    /** Takes the shape's settings: its meta values. */
    public void setup(Details details) {
        settings = meta;
    }

    public Document3 getDocument() {
        return Catalog.getCurrent();
    }

    public CameraSetup getPlane(int index) {
        return frame;
    }

    public CameraSetup getFrame() {
        return frame;
    }

    public boolean hasFrame() {
        return frame != null;
    }

    public CameraSetup getViewPlane() {
        return frame;
    }

    public CameraSetup getImagePlane(int index) {
        return frame;
    }

    /** The image the shape is fitted to in that slot; a plain shape has none. */
    public ImageInfo getImage(int index) {
        return null;
    }

    public String getKind() {
        return getType();
    }

    public String getKindName() {
        return getKind();
    }

    public String getSuperName() {
        return getTypeName();
    }

    public String getTypeKey() {
        return getType();
    }

    public String getTypeLabel() {
        return getTypeName();
    }

    public String getTypeText() {
        return getTypeLabel();
    }

    public String getIconName() {
        return null;
    }

    public String getGroupName() {
        return getGroup();
    }

    public String getPrefix() {
        return "";
    }

    public String getOrientation() {
        return "";
    }

    /** The key of the shape: its name. */
    public String getKey() {
        return getName() == null ? "" : getName();
    }

    /** The attribute of the key (of the kind the caller reads), or null. */
    @SuppressWarnings("unchecked")
    public <T> T getAttribute(String key) {
        return attributes == null ? null : (T) attributes.get(key);
    }

    public Object get(String key) {
        return meta.get(key);
    }

    public Object getRawValue(String key) {
        return meta.get(key);
    }

    public Object getValue(String key) {
        return getRawValue(key);
    }

    public Object lookup(String key) {
        return PropertyLookup.resolve(key, this);
    }

    public String lookupText(String key) {
        final Object value = lookup(key);
        return value == null ? "" : value.toString();
    }

    public String getFormatted(String key) {
        return formatValue(key).toString();
    }

    public void setLabel(String label, boolean notify) {
        setName(label, notify);
    }

    public String getLabelFor(String aspectKey) {
        return getLabelText();
    }

    public String getCaption(String viewName) {
        return getLabelText();
    }

    public ArrayList<String> getLabels(int flags, Details details) {
        final ArrayList<String> labels = new ArrayList<String>();
        labels.add(getLabelText());
        return labels;
    }

    public String getCombinedTitle() {
        return getTitle();
    }

    public String getCombinedNotes() {
        return getNotes();
    }

    public String getCombinedDescription() {
        return getDescription();
    }

    public List<Pair<String, String>> getInfoRows(String tabName) {
        return new ArrayList<Pair<String, String>>();
    }

    public Date getStartDate() {
        return getCreationDate();
    }

    public Date getEndDate() {
        return getModificationDate();
    }

    /** The side of the shape: 1 while it is active, 0 when archived. */
    public int getSide(boolean own) {
        return getActiveState();
    }

    /** 1 when the shape has the value of the key, else -1. */
    public int getSideOf(String key) {
        return meta.containsKey(key) ? 1 : -1;
    }

    public int getSideFor(String key) {
        return getSideOf(key);
    }

    public int getLayerOrder() {
        return getSide(true);
    }

    public boolean hasPriority() {
        return false;
    }

    public boolean isComplete() {
        return closed;
    }

    public boolean isAttachable(String domain) {
        return false;
    }

    public boolean isEditable() {
        return !isLocked();
    }

    public boolean canBeEdited(EditState state, Viewport viewport) {
        return isEditable();
    }

    public boolean canResize() {
        return true;
    }

    public boolean isShaded() {
        return false;
    }

    public boolean supportsMode(TransformMode mode, int transformState) {
        return true;
    }

    public TransformMode[] getTransformModes(Viewport viewport) {
        return TransformMode.values();
    }

    /** Whether a nudge (TransformPanel) can move the shape in the mode: one it declares and supports. */
    @Override
    public boolean a(TransformMode mode, Viewport viewport) {
        return mode != TransformMode.DEFAULT && supportsMode(mode, 0) && java.util.Arrays.asList(getTransformModes(viewport)).contains(mode);
    }

    /** Moves the shape's points, corners and frames by the nudge's transform once it is made, and builds the shape anew. */
    @Override
    public void a(org.jogamp.java3d.Transform3D transform, boolean made) {
        if (!made) return;
        List<geometry.Box3> moved = new ArrayList<geometry.Box3>(points);
        moved.addAll(getFramePoints());
        List<CameraSetup> frames = new ArrayList<CameraSetup>();
        for (CameraSetup f : new CameraSetup[] {frame, baseFrame}) {
            if (f != null && !frames.contains(f)) {
                frames.add(f);
                moved.add(f.getOrigin());
            }
        }
        for (geometry.Box3 p : moved) {
            org.jogamp.vecmath.Point3f q = new org.jogamp.vecmath.Point3f(p);
            transform.transform(q);
            p.set(q);
        }
        for (int i = 0; i < frames.size(); i++) {
            frames.get(i).setOrigin((Geometry2.Box3) moved.get(moved.size() - frames.size() + i));
        }
        rebuild();
    }

    /** Whether the shape still takes presses to be made: until its points close it. */
    public boolean isIncomplete(EditState state, Viewport viewport) {
        return !closed;
    }

    /** A press while the shape is made (its create mode): the point joins its points; the third closes it, a circle through them. */
    public boolean onMousePressed(EditState state, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 point, boolean constrained, Highlight2 highlight) {
        points.add(new geometry.Box3((float) point.x, (float) point.y, (float) point.z));
        closed = points.size() >= 3;
        if (closed) rebuild();
        return true;
    }

    /** The mouse moved while the shape is made; a kind of shape that sizes itself by it says so. */
    public boolean onMouseMoved(EditState state, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 point, boolean constrained, Highlight2 highlight) {
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
        if (modified) setDateModified(new Date(), true);
    }

    public void fireChanged() {
        changed();
    }

    public void refreshView() {
        changed();
    }

    public void rebuild() {
    }

    public void updateBounds() {
    }

    public void dispose() {
    }

    public double getWidth() {
        return size;
    }

    public double getHeight() {
        return height;
    }

    public double getDepth() {
        return depth;
    }

    public double getMaxOffset() {
        return 0.0;
    }

    public float getLineWidth() {
        return thickness;
    }

    public String getStyle() {
        return getType();
    }

    /** The colour the shape is drawn in: its group's, none by default. */
    public Color getPalette() {
        return null;
    }

    public geometry.Vector3 getUpVector() {
        return frame == null ? null : new geometry.Vector3(frame.getNormal());
    }

    public int getPointCount() {
        return points.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int indexOf(geometry.Box3 point) {
        return points.indexOf(point);
    }

    public int indexOfPart(geometry.Box3 part) {
        return indexOf(part);
    }

    public geometry.Box3 getActivePoint() {
        return selectedIndex >= 0 && selectedIndex < points.size() ? points.get(selectedIndex) : null;
    }

    public SelectedPart getSelection() {
        final geometry.Box3 point = getActivePoint();
        return point == null ? null : new SelectedPart(point);
    }

    public geometry.Box3[] getPointsArray(int index, boolean local) {
        return points.toArray(new geometry.Box3[0]);
    }

    public ArrayList<geometry.Box3> getPointsList(int index, boolean local) {
        return new ArrayList<geometry.Box3>(points);
    }

    /** The points as the document shows them. */
    public List<geometry.Point3> toDisplay(List<geometry.Box3> list) {
        final Document3 doc = getDocument();
        final List<geometry.Point3> out = new ArrayList<geometry.Point3>();
        for (geometry.Box3 p : list) out.add(doc == null ? new geometry.Point3(p) : doc.toDisplay(p.x, p.y, p.z, true));
        return out;
    }

    public List<geometry.Point3> getSnapPoints(geometry.Point3 pivotPoint) {
        final List<geometry.Point3> out = new ArrayList<geometry.Point3>();
        for (geometry.Box3 p : points) out.add(new geometry.Point3(p));
        return out;
    }

    /** Puts the point at the index there. */
    public void movePoint(geometry.Point3 point, int index, Highlight2 highlight, boolean snap, boolean notify) {
        points.set(index, new geometry.Box3(point));
        if (notify) changed();
    }

    /** The distance of the point from the nearest of the shape's points. */
    public double distanceTo(double x, double y, double z) {
        double d = Double.POSITIVE_INFINITY;
        for (geometry.Box3 p : points) d = Math.min(d, MathUtil.distance(x, y, z, p.x, p.y, p.z));
        return d;
    }

    public double getPlaneDistance(geometry.Point3 point, int kind) {
        return frame == null ? Double.POSITIVE_INFINITY : frame.distanceToPlane(point.x, point.y, point.z);
    }

    public int findPoint(int x, int y, Viewport viewport, geometry.Point3 point, double tolerance) {
        return -1;
    }

    public boolean pickAt(EditState state, Viewport viewport, PickInfo pick, int x, int y, geometry.Point3 point, boolean constrained, Highlight2 highlight) {
        return false;
    }

    public Gizmo pickGizmo(geometry.Point3 point, geometry.Vector3 direction) {
        return null;
    }

    public void applySelection(SelectionState state, geometry.Scale scale) {
    }

    public boolean hasChanged(PropertyMap state) {
        return false;
    }

    public boolean createDefault() {
        return false;
    }

    public boolean fitToImage() {
        return false;
    }

    public PropertyMap createProperties() {
        return new PropertyMap();
    }

    /** Puts the frame's values into the map; a plain shape has none of its own. */
    public void fillProperties(PropertyMap map, int index, String kind, CameraSetup frame, double size, double depth, CameraSetup plane, Document3 doc) {
    }

    public PropertyMap createDetails(int flags, String depth, Details details) {
        return new PropertyMap();
    }

    public PropertyMap createRenderProperties(String title, PropertyMap properties) {
        return properties != null ? properties : new PropertyMap();
    }

    /** The shape's state to undo to: its meta values. */
    public PropertyMap saveState() {
        final PropertyMap state = new PropertyMap();
        for (Object key : meta.keys()) state.put(key, meta.get(key));
        return state;
    }

    public ConfigSource getConfig() {
        return Catalog.getConfigSource();
    }

    /** The shape's meta values as key=value lines. */
    public List<String> getConfigLines() {
        final List<String> lines = new ArrayList<String>();
        for (Object key : meta.keys()) lines.add(key + "=" + meta.get(key));
        return lines;
    }

    public void loadConfig(List<String> lines, ConfigSource source) {
        meta.load(String.join("\n", lines));
    }

    /** Reads what exportState wrote: name, group, colour, creation and change times. */
    public boolean read(DataInputStream in, String version, String fileFormatName) {
        try {
            setName(in.readUTF(), false);
            setGroup(in.readUTF(), false);
            final boolean hasColor = in.readBoolean();
            final int rgb = in.readInt();
            if (hasColor) setColor(new Color(rgb, true), false, false);
            setDateCreated(new Date(in.readLong()));
            final long changed = in.readLong();
            setDateModified(changed < 0 ? null : new Date(changed), false);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void buildScene(BranchGroup group, Viewport viewport, InteractionEvent event) {
    }

    public void addOverlays(BranchGroup group, Viewport viewport) {
    }

    /** Adds the outline and the base lines of the shape to the group. */
    public boolean addShapeGeometry(BranchGroup group, List<geometry.Box3> outline, List<geometry.Box3> base, CameraSetup frame, Viewport viewport,
            boolean gizmos, boolean b2, boolean b3, boolean b4, String style, String caption, boolean b5, boolean selected, boolean highlighted,
            int side, Color palette, int index) {
        boolean added = false;
        for (List<geometry.Box3> line : java.util.Arrays.asList(outline, base)) {
            if (line != null && line.size() >= 2) {
                GuidePainter.drawPolyline(group, line, palette, style, true, false, 0, false, viewport, selected, highlighted, caption);
                added = true;
            }
        }
        return added;
    }

    /** Adds the x, y and z axes of the frame, of that length, to the group. */
    public void addAxes(BranchGroup group, Viewport viewport, CameraSetup frame, double length, int width, String style, Color palette,
            boolean selected, boolean highlighted, String caption) {
        for (int i = 0; i < 3; i++) {
            final List<geometry.Box3> axis = new ArrayList<geometry.Box3>();
            axis.add(new geometry.Box3(frame.toWorld(0, 0, 0)));
            axis.add(new geometry.Box3(frame.toWorld(i == 0 ? length : 0, i == 1 ? length : 0, i == 2 ? length : 0)));
            GuidePainter.drawPolyline(group, axis, palette, style, false, false, width, false, viewport, selected, highlighted, caption);
        }
    }

    public void paint(Viewport viewport, Graphics2D g) {
    }

    /** Draws the shape's labels; a plain shape shows them in its scene, not here. */
    public void paintLabels(Viewport viewport, Graphics2D g) {
    }

    public BoundsBox getOutline(boolean showCasing, boolean showCap, double definition, int power, double featherDistance, boolean debug, boolean regionCropped) {
        return BoundsUtil.fromPoints(points, null);
    }

    public void export(SceneExporter exporter, geometry.Scale scale) {
    }

    public Map<PropertyKey2, String> getPropertyNames() {
        return new LinkedHashMap<PropertyKey2, String>();
    }

    public Map<PropertyKey2, String> getPropertyValues() {
        return new LinkedHashMap<PropertyKey2, String>();
    }

    public Stream<PropertyKey2> propertyKeys() {
        return Stream.empty();
    }

    public Object getProperty(PropertyKey2 key) {
        return meta.get(key.name());
    }

    public boolean setProperty(PropertyKey2 key, Object value, boolean notify) {
        setProperty(key.name(), value, notify);
        return true;
    }

    // The base frame, corner points and sizes of a kind of shape (RectangularFrame), and the plain defaults of its hooks.

    /** The shape's details as loaded. */
    protected Details details;

    /** The frame the shape is placed relative to. */
    protected CameraSetup baseFrame;

    /** The width of the shape (its height and depth are above) and the depth it is drawn with. */
    protected double width;

    protected double depthValue;

    /** The shape's vertex values as read for it; none until set. */
    protected PropertyMap properties;

    /** The shape's names, by layer. */
    protected List<String> names;

    /** Whether the shape's points are set. */
    protected boolean ready;

    /** The count of changes made, and the count the geometry was last brought up to. */
    protected int changeCount;

    protected int currentChangeCount;

    /** The size of the handles drawn at the points. */
    protected float handleSize;

    private int activeIndex = -1;

    private Object owner;

    private String keys2, note, supplier, primaryValue, secondaryValue, tertiaryValue;

    private int order, layerIndex, sideIndex, frameKeys;

    private boolean hidden, tracking, surface, acoustic;

    private double unitSize;

    private CameraSetup fitFrame;

    private ImageInfo imageInfo;

    private final SceneNode styleRef = new SceneNode();

    private final SnapOffsets snapOffsets = new SnapOffsets(-1, -1, -1);

    private final List<String> menuItems = new ArrayList<String>();

    /** The axis indices a shape's moves snap to; -1 for none. */
    public record SnapOffsets(int xIndex, int yIndex, int zIndex) {
    }

    /** The shape's corner points as RectangularFrame keeps them (its own list); none for other shapes. */
    protected List<Geometry2.Box3> getFramePoints() {
        return new ArrayList<Geometry2.Box3>();
    }

    public Geometry2.Box3 getPoint(int index) {
        return getFramePoints().get(index);
    }

    public Geometry2.Point3 getPointAt(int index) {
        return new Geometry2.Point3(getPoint(index));
    }

    /** The number of corner points. */
    public int getCount() {
        return getFramePoints().size();
    }

    /** The points as points to draw. */
    public List<Geometry2.Point3> toRenderPoints(List<Geometry2.Box3> list) {
        final List<Geometry2.Point3> out = new ArrayList<Geometry2.Point3>();
        if (list != null) for (Geometry2.Box3 p : list) out.add(new Geometry2.Point3(p));
        return out;
    }

    public void bindContext(AppContext2 context, ItemModel model) {
        init(context, model);
    }

    /** Takes the details (keeps the ones it has when given none). */
    public void loadFrom(Details details) {
        if (details != null) this.details = details;
    }

    public void parseVertices() {
    }

    /** Whether the shape has vertex values. */
    public boolean hasVertexData() {
        return properties != null && properties.size() > 0;
    }

    public void assignName(String name, boolean notify) {
        setName(name, notify);
    }

    public String getName2() {
        return getName();
    }

    public String resolveName(String layerName) {
        return getName2();
    }

    /** The document the shape is shown in. */
    public Document3 getDepthValue() {
        return DocumentIndex.documentOf(this);
    }

    public CameraSetup frameAt(int index) {
        return null;
    }

    public CameraSetup getBaseFrame() {
        return baseFrame;
    }

    public CameraSetup imageFrameAt(int index) {
        return baseFrame;
    }

    public CameraSetup getFitFrame() {
        return fitFrame;
    }

    public ImageInfo getImageInfo(int index) {
        return imageInfo;
    }

    public double getBaseWidth() {
        return width;
    }

    public double getBaseHeight() {
        return height;
    }

    public double getUnitSize() {
        return unitSize;
    }

    public int getSideIndex() {
        return sideIndex;
    }

    /** Whether the shape has measured sides to fit. */
    public boolean isFitted() {
        return hasVertexData();
    }

    public int getFitState() {
        return -1;
    }

    public boolean isBlocked() {
        return isLocked();
    }

    public void setTimestamp(Date date) {
        setDateModified(date, false);
    }

    public SnapOffsets getSnapOffsets() {
        return snapOffsets;
    }

    public boolean isTracking() {
        return tracking;
    }

    public boolean hasSurface2() {
        return surface;
    }

    public boolean isAcoustic() {
        return acoustic;
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public int getFrameKeys(boolean own) {
        return frameKeys;
    }

    public List<String> getMenuItems2() {
        return menuItems;
    }

    /** Brings the geometry up to the changes made. */
    public void applyChanges(boolean alt) {
        currentChangeCount = changeCount;
    }

    public void fireChanged(boolean notify) {
        if (notify) invalidate();
    }

    public void fireChange(ChangeType type, boolean notify) {
        fireChanged(notify);
    }

    /** The bounds are made when asked for, so there is nothing to rebuild. */
    public void rebuildBounds() {
    }

    public void refreshState() {
        invalidate();
    }

    public void updateGeometry() {
    }

    public void finishUpdate() {
        invalidate();
    }

    public boolean allowsEdit(EditState state, Viewport viewport) {
        return !isLocked();
    }

    public boolean applyInput(boolean first, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 location, boolean context, boolean alt) {
        return false;
    }

    public void alignCorners(CameraSetup frame, double offset, double z, Highlight2 highlight) {
    }

    public boolean snapToFrame() {
        return false;
    }

    public boolean isAnchored() {
        return false;
    }

    public boolean canMerge() {
        return false;
    }

    public boolean generateShape() {
        return false;
    }

    public boolean isDetached(String layerName) {
        return baseFrame == null;
    }

    public boolean hasListChanged(PropertyMap data) {
        return false;
    }

    public int findVertex(int x, int y, Viewport viewport, Geometry2.Point3 location, double tolerance) {
        return -1;
    }

    public int findEdge(int x, int y, Viewport viewport, Geometry2.Point3 location, double tolerance) {
        return -1;
    }

    public float getHandleSize() {
        return handleSize;
    }

    public Geometry2.Box3[] getOffsetPoints(int index, boolean local) {
        return null;
    }

    public ArrayList<Geometry2.Box3> getOffsetPointList(int index, boolean local) {
        return null;
    }

    /** The distance of the point from the nearest corner point; none when there are no points. */
    public double surfaceDistance(double x, double y, double z) {
        double d = Double.POSITIVE_INFINITY;
        for (Geometry2.Box3 p : getFramePoints()) d = Math.min(d, MathUtil.distance(x, y, z, p.x, p.y, p.z));
        return d;
    }

    public double signedDistance(double x, double y, double z) {
        return surfaceDistance(x, y, z);
    }

    public double distanceToPoint(double x, double y, double z) {
        return surfaceDistance(x, y, z);
    }

    public double distanceFromPlane(Geometry2.Point3 point, int operation) {
        return Double.POSITIVE_INFINITY;
    }

    public List<Geometry2.Point3> getWorldCorners(Geometry2.Point3 position) {
        return toRenderPoints(getFramePoints());
    }

    /** Whether the box lies within the shape's bounds. */
    public boolean containsBox(BoundingBox box) {
        final BoundingBox b = getBounds();
        return BoundingBox.isValid(box) && BoundingBox.isValid(b) && box.minX >= b.minX && box.maxX <= b.maxX
                && box.minY >= b.minY && box.maxY <= b.maxY && box.minZ >= b.minZ && box.maxZ <= b.maxZ;
    }

    /** The box of the corner points in the shape's own frame. */
    public BoundingBox getBoundingBox() {
        final BoundingBox box = new BoundingBox(frameAt(1));
        box.addAll(getFramePoints());
        return box;
    }

    public void applyTransform(StateSnapshot state, Geometry2.Transform transform) {
    }

    public PropertyMap snapshot() {
        return new StateSnapshot();
    }

    public PropertyMap buildProperties() {
        return new PropertyMap();
    }

    public PropertyMap getProperties(int depth, String layerName, Details details) {
        return new PropertyMap();
    }

    public PropertyMap configureProperties(String layerName, PropertyMap properties) {
        return properties != null ? properties : new PropertyMap();
    }

    public ArrayList<String> getMenuItems(int depth, Details details) {
        return new ArrayList<String>();
    }

    public ConfigSource getConfigSource() {
        return Catalog.getConfigSource();
    }

    /** The rank of the named value: its state (1 when set). */
    public int rankOf(ResourceName name) {
        return getValueState(name);
    }

    public int getSortOrder() {
        return 1;
    }

    public Object findValue(String key) {
        return ValueLookup.evaluate(key, this);
    }

    public String getText(String key) {
        return String.valueOf(findValue(key));
    }

    public String getTooltip() {
        return getDescription();
    }

    public String getCaption() {
        return getName2();
    }

    public String captionFor(int layer) {
        return getName2();
    }

    public String getEffectiveKind() {
        return getKind();
    }

    public String getSizeLabel() {
        return "";
    }

    public String getOrientationLabel() {
        return "";
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }

    public String getTertiaryValue() {
        return tertiaryValue;
    }

    public Color getColor(ColorRole role) {
        return Viewport.colorFor(role, "", getStyle(), null, null);
    }

    public List<String> getDescriptionLines() {
        final List<String> lines = new ArrayList<String>();
        lines.add(String.valueOf(getName2()));
        return lines;
    }

    public void readProperties(List<String> lines, ConfigSource source) {
    }

    public Map<PropertyKey2, String> getKeyNames() {
        return new LinkedHashMap<PropertyKey2, String>();
    }

    public Map<PropertyKey2, String> getKeyValues() {
        return new LinkedHashMap<PropertyKey2, String>();
    }

    public Stream<PropertyKey2> getKeys() {
        return Stream.empty();
    }

    public Object getValue(PropertyKey2 key) {
        return getProperty(key);
    }

    public boolean setValue(PropertyKey2 key, Object value, boolean notify) {
        return setProperty(key, value, notify);
    }

    public List<Pair<String, String>> getPropertyPairs(String kind) {
        return new ArrayList<Pair<String, String>>();
    }

    /** Writes the shape's state (see {@link #exportState}). */
    public void writeState(StateWriter writer) {
        try {
            exportState(writer);
        } catch (IOException e) {
            AppLog.log.error(AppLog.stackTraceOf(e));
        }
    }

    /** Reads the state {@link #writeState} wrote. */
    public boolean readState(DataInputStream in, String version, String origin) {
        return read(in, version, origin);
    }

    /** Adds the shape's frame (the w x h rectangle of the local frame) to the group as a closed line; false without a frame. */
    public boolean buildSceneGraph(BranchGroup group, CameraSetup base, CameraSetup local, double w, double h, double d, double w2, double h2,
            double d2, Viewport viewport, boolean showItem, boolean showSurface, boolean showText, boolean showPanels, List<String> menuItems,
            String caption, boolean useText, boolean selected, boolean surface, int frameKeys, String style, int selectedIndex, String kind,
            int offsetSteps) {
        if (local == null) return false;
        GuidePainter.paint(group, local.cornerPoints(0, 0, 0, w, h), style, kind, true, false, 0f, selected, viewport, selected, surface, caption);
        return true;
    }

    /** Adds the shape's scene parts to the group: those it builds for the view. */
    public void attachToScene(BranchGroup group, Viewport viewport, RenderFlags flags) {
        buildScene(group, viewport, null);
    }

    public void drawGuides(BranchGroup group, Viewport viewport, int parms, int mode) {
    }

    /** Marks the corner points of a selected shape in the group. */
    public void addSelectionMarkers(BranchGroup group, Viewport viewport) {
        if (isSelected()) GuidePainter.paint(group, getFramePoints(), getStyle(), "", true, false, 0f, true, viewport, true, false, "");
    }

    /** Adds the caption at the frame's origin to the group. */
    public void drawLabel(BranchGroup group, Viewport viewport, CameraSetup frame, double size, int steps, String form, String style,
            boolean selected, boolean surface, String caption) {
        if (frame == null || caption == null || caption.isEmpty()) return;
        final org.jogamp.java3d.Transform3D at = new org.jogamp.java3d.Transform3D();
        final Geometry2.Box3 o = frame.getOrigin();
        at.setTranslation(new org.jogamp.vecmath.Vector3f(o.x, o.y, o.z));
        final org.jogamp.java3d.TransformGroup label = new org.jogamp.java3d.TransformGroup(at);
        label.addChild(new org.jogamp.java3d.utils.geometry.Text2D(caption, new Geometry2.Mesh(getColor(ColorRole.UNSELECTED)),
                "SansSerif", 12, java.awt.Font.PLAIN));
        group.addChild(label);
    }

    public void drawSelection(Viewport viewport, Graphics2D g) {
    }

    public void drawLegacy(Viewport viewport, Graphics2D g, int mode, int mask) {
    }

    /** Draws the line between the points (the frame is the one they lie in). */
    public void drawConnector(Geometry2.Box3 a, Geometry2.Box3 b, CameraSetup frame, Viewport viewport, Graphics2D g, Color color) {
        GeometryRenderer.drawSegment(new Geometry2.Point3(a), new Geometry2.Point3(b), 0.01, color, viewport, g);
    }

    /** Draws the shape's caption by its first corner point. */
    public void drawOverlay(Viewport viewport, Graphics2D g) {
        if (getCount() == 0 || getCaption() == null) return;
        final Geometry2.Box3 p = getPoint(0);
        final Geometry2.Point2 s = viewport.toScreen(p.x, p.y, p.z);
        g.setColor(getColor(ColorRole.UNSELECTED));
        g.drawString(getCaption(), (float) s.x, (float) s.y);
    }

    public void exportTo(ExportWriter writer, Geometry2.Transform transform) {
    }

    // The shape as a record of the database (PositionableItem).

    public long getItemId() {
        return getId();
    }

    public String getKeys2() {
        return keys2;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public int getOrder() {
        return order;
    }

    public Object getOwner() {
        return owner;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getNote() {
        return note;
    }

    public String getSupplier() {
        return supplier;
    }

    public SceneNode getStyleRef() {
        return styleRef;
    }
}
