package unnamed;

/** A change of an exported object: its kind and the object. */
public class ChangeEvent2
{
	/** The kinds of change. */
	public enum Type
	{
		SPECIFIC_DATA_MODIFIED,
		RESET
	}

	private final Type type;
	private final ExportItem source;

	public ChangeEvent2(Type type, ExportItem source)
	{
		this.type = type;
		this.source = source;
	}

	public Type getType()
	{
		return this.type;
	}

	public ExportItem getSource()
	{
		return this.source;
	}

	/** Whether all the data was replaced rather than one object changed. */
	public boolean isReset()
	{
		return this.type == Type.RESET;
	}
}
