package unnamed;

/** An object of the scene that an editor can place: its name, id, properties, time and transform. */
public class SceneNode
{
	private static long lastId;

	private final long id;
	private String name;
	private PropertyMap propertyMap = new PropertyMap();
	private long time;
	private c.AffineMatrix transform = new c.AffineMatrix();
	private geometry.Point3 offset;

	public SceneNode()
	{
		synchronized (SceneNode.class) {
			this.id = ++lastId;
		}
		this.transform.setIdentity();
	}

	public String getName()
	{
		return this.name;
	}

	/** Renames the object, telling the program's window when {@code notify}. */
	public void setName(String name, boolean notify)
	{
		this.name = name;
		final AppContext2 context = AppContext2.getCurrent();
		if (notify && context != null) {
			context.notifyChanged(this);
		}
	}

	public long getId()
	{
		return this.id;
	}

	public PropertyMap getPropertyMap()
	{
		return this.propertyMap;
	}

	/** The object's value for that key among its properties. */
	public Object lookupValue(String key)
	{
		return this.propertyMap.get(key);
	}

	/** The object's time on the sequence. */
	public long getTime()
	{
		return this.time;
	}

	public c.AffineMatrix getTransform()
	{
		return this.transform;
	}

	public c.AffineMatrix getMatrix()
	{
		return getTransform();
	}

	/**
	 * Gives the object that transform; stored properties handed with it become its properties again.
	 * The callers' four flags are taken as they come: the code does not show what they choose.
	 */
	public void applyTransform(c.MatrixTransform transform, Object state, boolean flag1, boolean flag2, boolean flag3, boolean flag4)
	{
		this.transform = transform.getMatrix();
		if (state instanceof PropertyMap) {
			this.propertyMap = (PropertyMap)state;
		}
	}

	/** The object's stored properties, as they are handed back with a transform. */
	public Object getData()
	{
		return getPropertyMap();
	}

	public void setOffset(geometry.Point3 offset)
	{
		this.offset = offset;
	}

	/** The object's matrix in the scene: the scene holds no groups, so its own. */
	public c.AffineMatrix getAbsoluteMatrix()
	{
		return getMatrix();
	}

	/** Puts the object's position (its translation) into {@code point}. */
	public void readPosition(geometry.Point3 point)
	{
		point.x = this.transform.m03;
		point.y = this.transform.m13;
		point.z = this.transform.m23;
	}

	/** The object's position (its translation). */
	public Geometry2.Box3 getCenter()
	{
		return new Geometry2.Box3(this.transform.m03, this.transform.m13, this.transform.m23);
	}

	/** What applyTransform can restore: a copy of the object's properties. */
	public Object getTransformState()
	{
		final PropertyMap copy = new PropertyMap();
		for (Object key : this.propertyMap.keys()) {
			copy.put(key, this.propertyMap.get(key));
		}
		return copy;
	}

	/** Sets how the object is drawn (the mode on or off), telling the program's window when {@code notify}. */
	public void setFlag(DrawMode mode, boolean value, boolean notify)
	{
		this.propertyMap.put(mode, value);
		final AppContext2 context = AppContext2.getCurrent();
		if (notify && context != null) {
			context.notifyChanged(this);
		}
	}

	/** The box of the object: its place (the transform's translation). */
	public BoundingBox getBounds()
	{
		final BoundingBox box = new BoundingBox();
		box.include(this.transform.m03, this.transform.m13, this.transform.m23);
		return box;
	}
}
