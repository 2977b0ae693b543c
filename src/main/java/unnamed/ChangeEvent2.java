package unnamed;

/** A change of an exported object: its kind and the object. */
public class ChangeEvent2
{
	/** The kinds of change. */
	public enum Type
	{
		SPECIFIC_DATA_MODIFIED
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
}
