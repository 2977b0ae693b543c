package unnamed;

import java.util.ArrayList;
import java.util.Date;
import org.jogamp.vecmath.Point3d;

/** A keyframe of a camera track: where and when its scene object stands, with its group, field, value, records and linked keyframes. */
public class Keyframe extends Marker2
{
	private static long lastId;

	private final long id;
	private final Folder folder;
	private final Document4 project;
	private final ArrayList<Record> records = new ArrayList<Record>();
	private String name;
	private String frame;
	private CameraMode2 easing = CameraMode2.Sequenceur_Camera;
	private SceneNode node;
	private NamedItem group;
	private long time;
	private c.AffineMatrix secondMatrix;
	private Point3d position;
	private FieldInfo fieldInfo;
	private Object value;
	private String rotation;
	private String scale;
	private String zoom;
	private final ArrayList<RecordEntry> recordEntries = new ArrayList<RecordEntry>();
	private final ArrayList<Note> notes = new ArrayList<Note>();
	private final Poses poses = new Poses();
	private String targetName;
	private geometry.Point3 offset;

	/** A keyframe of the track, placed under it. */
	public Keyframe(Folder folder, Document4 project)
	{
		synchronized (Keyframe.class) {
			this.id = ++lastId;
		}
		this.folder = folder;
		this.project = project;
		this.parent = folder;
	}

	public long getId()
	{
		return this.id;
	}

	public Folder getFolder()
	{
		return this.folder;
	}

	public Document4 getProject()
	{
		return this.project;
	}

	/** The marker the keyframe belongs to: its track. */
	public Marker2 getOwner()
	{
		return this.folder;
	}

	public Folder getItem()
	{
		return this.folder;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getLabel()
	{
		return getName();
	}

	public String getFrame()
	{
		return this.frame;
	}

	public void setFrame(String frame)
	{
		this.frame = frame;
	}

	public CameraMode2 getEasing()
	{
		return this.easing;
	}

	public SceneNode getNode()
	{
		return this.node;
	}

	public void setNode(SceneNode node)
	{
		this.node = node;
	}

	/** The camera the keyframe places: its scene object. */
	public SceneNode getCamera()
	{
		return getNode();
	}

	public NamedItem getGroup()
	{
		return this.group;
	}

	public void setGroup(NamedItem group)
	{
		this.group = group;
	}

	public long getTime()
	{
		return this.time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	/** The keyframe's matrix as a geometry matrix. */
	public c.AffineMatrix getTransform()
	{
		if (this.matrix == null) {
			return null;
		}
		c.AffineMatrix m = new c.AffineMatrix();
		m.m00 = this.matrix.m00; m.m01 = this.matrix.m01; m.m02 = this.matrix.m02; m.m03 = this.matrix.m03;
		m.m10 = this.matrix.m10; m.m11 = this.matrix.m11; m.m12 = this.matrix.m12; m.m13 = this.matrix.m13;
		m.m20 = this.matrix.m20; m.m21 = this.matrix.m21; m.m22 = this.matrix.m22; m.m23 = this.matrix.m23;
		m.m30 = this.matrix.m30; m.m31 = this.matrix.m31; m.m32 = this.matrix.m32; m.m33 = this.matrix.m33;
		return m;
	}

	public c.AffineMatrix getSecondMatrix()
	{
		return this.secondMatrix;
	}

	public void setPosition(Point3d position)
	{
		this.position = position;
	}

	public FieldInfo getFieldInfo()
	{
		return this.fieldInfo;
	}

	public void setFieldInfo(FieldInfo fieldInfo)
	{
		this.fieldInfo = fieldInfo;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	/** The keyframe's value; when it is a property map, its entry for {@code key}. */
	public Object getValue(String key)
	{
		if (this.value instanceof PropertyMap) {
			return ((PropertyMap)this.value).get(key);
		}
		return this.value;
	}

	/** The entry for {@code key} among the properties of the keyframe's scene object. */
	public Object getExtra(String key)
	{
		if (this.node == null || this.node.getPropertyMap() == null) {
			return null;
		}
		return this.node.getPropertyMap().get(key);
	}

	/** The key the keyframe's value is looked up by among its object's values: its name. */
	public String getEventKey()
	{
		return getName();
	}

	public Date getDate()
	{
		return getCalendar().getTime();
	}

	/** Whether the keyframe is among its project's keyframes. */
	public boolean getStatus()
	{
		return this.project != null && this.project.getKeyframes().contains(this);
	}

	public String getRotation()
	{
		return this.rotation;
	}

	public String getScale()
	{
		return this.scale;
	}

	public String getZoom()
	{
		return this.zoom;
	}

	public ArrayList<Record> getRecords()
	{
		return this.records;
	}

	/** The keyframes linked to this one. */
	public ArrayList<BaseEntry> getLinks()
	{
		return getChildren();
	}

	public void addLink(Keyframe keyframe)
	{
		addEntry(keyframe);
	}

	/** Keeps the keyframe among its project's keyframes. */
	public void commit()
	{
		if (this.project != null && !this.project.getKeyframes().contains(this)) {
			this.project.getKeyframes().add(this);
		}
	}

	/** Shows the keyframe again after its track moved: its track is put back among the project's markers. */
	public void refresh()
	{
		if (this.project != null) {
			this.project.attachMarker(getOwner());
		}
	}

	/** The scene object the keyframe places. */
	public SceneNode a()
	{
		return getNode();
	}

	/** The scene object the keyframe places: its target. */
	public SceneNode getTarget()
	{
		return getNode();
	}

	public void setTarget(SceneNode target)
	{
		setNode(target);
	}

	/** The target, as the keyframe holds it. */
	public SceneNode getRelativeTarget()
	{
		return getTarget();
	}

	/** The view of the keyframe: the keyframe itself, centred on its scene object (see {@link #getCenter}). */
	public Keyframe getView()
	{
		return this;
	}

	/** The position of the keyframe's scene object as a vector; zero without one. */
	public geometry.Vector3 getCenter()
	{
		final geometry.Vector3 center = new geometry.Vector3();
		if (getNode() != null) {
			final Geometry2.Box3 p = getNode().getCenter();
			center.set(p.x, p.y, p.z);
		}
		return center;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	/** The name. */
	public String a8()
	{
		return getName();
	}

	/** Takes that transform as the keyframe's matrix. */
	public void setTransform(geometry.Matrix4 transform)
	{
		this.matrix = transform == null ? null : new c.AffineMatrix(transform);
	}

	/** The offset of the target from the keyframe's position, or null when none was set. */
	public geometry.Point3 getAnchor()
	{
		return this.offset;
	}

	public void setOffset(geometry.Point3 offset)
	{
		this.offset = offset;
	}

	/** Links a sheet to the keyframe: it becomes the keyframe's group. */
	public void setItem(Object item)
	{
		if (item instanceof NamedItem) {
			setGroup((NamedItem)item);
		}
	}

	public Poses getPoses()
	{
		return this.poses;
	}

	/** The entries of the keyframe's records that link it to another keyframe. */
	public ArrayList<RecordEntry> bR()
	{
		return this.recordEntries;
	}

	public ArrayList<Note> getNotes()
	{
		return this.notes;
	}

	/** The six poses of a keyframe: three in the world, three local. */
	public static class Poses
	{
		public final Pose worldA = new Pose();
		public final Pose worldB = new Pose();
		public final Pose worldC = new Pose();
		public final Pose localA = new Pose();
		public final Pose localB = new Pose();
		public final Pose localC = new Pose();
	}
}
