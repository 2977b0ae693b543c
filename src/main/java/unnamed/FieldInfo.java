package unnamed;

/** A field of an exported object: its name and its size. */
public class FieldInfo
{
	private final String name;
	private final c.x box;

	public FieldInfo(String name, c.x box)
	{
		this.name = name;
		this.box = box;
	}

	public String getName()
	{
		return this.name;
	}

	public c.x getBox()
	{
		return this.box;
	}
}
