package unnamed;

/** A change of an exported object: its kind and the object. */
public class ChangeEvent2
{
	/** The kinds of change. */
	public enum Type
	{
		SPECIFIC_DATA_MODIFIED,
		RESET,
		SRC_LOCATOR_NAME_MODIFIED,
		NAME_MODIFIED,
		ITEM_GROUP_MODIFIED,
		COMMENTS_MODIFIED,
		HYPERLINK_MODIFIED,
		CREATE_MODE_TERMINATED,
		STRUCTURE_MODIFIED,
		MATRIX_MODIFIED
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

	private boolean adjusting;

	/** True while the change goes on (a drag); the last change of it is not adjusting. */
	public boolean isAdjusting()
	{
		return this.adjusting;
	}

	/** Whether all the data was replaced rather than one object changed. */
	public boolean isReset()
	{
		return this.type == Type.RESET;
	}
}
