package unnamed;

/** An object of the scene that an editor can place: its name, id, properties, time and transform. */
public class SceneNode
{
	private static long lastId;

	private final long id;
	private String name;
	private PropertyMap propertyMap = new PropertyMap();
	private long time;
	private c.s transform = new c.s();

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

	public c.s getTransform()
	{
		return this.transform;
	}

	public c.s getMatrix()
	{
		return getTransform();
	}

	/**
	 * Gives the object that transform; stored properties handed with it become its properties again.
	 * The callers' four flags are taken as they come: the code does not show what they choose.
	 */
	public void applyTransform(c.r transform, Object state, boolean flag1, boolean flag2, boolean flag3, boolean flag4)
	{
		this.transform = transform.getMatrix();
		if (state instanceof PropertyMap) {
			this.propertyMap = (PropertyMap)state;
		}
	}
}
