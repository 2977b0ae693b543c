package unnamed;

/** An item whose field options a field options panel shows. */
public interface Item3 {

	/** The item's label; with {@code full} the long form. */
	String getLabel(boolean full);

	String getDescription();

	/** The value of the item's field, or null when it has none. */
	CellValue getCellValue();

	/** The value of the option chosen for the item. */
	long getOptionValue();

	boolean isFlagSet();

	LengthUnit getUnit();
}
