package unnamed;

import org.jogamp.vecmath.Point3f;

/** A field of an exported object: its name and its size. */
public class FieldInfo
{
	private final String name;
	private final Point3f box;

	/** The values a profile's field table shows and edits. */
	boolean active = true;
	String key;
	double x;
	double y;
	double z;
	String comment;
	UserDefinedType type;

	public FieldInfo(String name, Point3f box)
	{
		this.name = name;
		this.box = box;
		this.key = name;
	}

	/** A field the user adds to a profile. */
	public FieldInfo()
	{
		this(null, null);
		this.type = UserDefinedType.USER_DEFINED;
	}

	public boolean isActive()
	{
		return this.active;
	}

	/** The name the field is saved under. */
	public String getKey()
	{
		return this.key;
	}

	public UserDefinedType getType()
	{
		return this.type;
	}

	/** Takes the edited values of that field. */
	public void copyFrom(FieldInfo other)
	{
		this.active = other.active;
		this.key = other.key;
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		this.comment = other.comment;
		this.type = other.type;
	}

	public String getName()
	{
		return this.name;
	}

	public Point3f getBox()
	{
		return this.box;
	}

	/** The kind of field an overlay option stands for: 0 the default, 1 a point, 2 a box. */
	private long value;

	public long getValue()
	{
		return this.value;
	}

	/** The default option. */
	public static FieldInfo createDefault()
	{
		return new FieldInfo(null, null);
	}

	/** The option of a field at a point. */
	public static FieldInfo forPoint(Geometry2.Point3 point)
	{
		FieldInfo info = new FieldInfo(null, null);
		info.value = 1;
		return info;
	}

	/** The option of a field in a box. */
	public static FieldInfo forBox(Geometry2.Box3 box)
	{
		FieldInfo info = new FieldInfo(null, null);
		info.value = 2;
		return info;
	}

	/** The name. */
	public String g()
	{
		return getName();
	}
}
