package unnamed;

/** A column of a table, known by its name, that a filter {@link Condition} looks at. */
public class Column {

	/** The columns of the import table ({@link Preferences2}), by their place in it. */
	public static final Column selectionColumn = new Column("", 0), stateColumn = new Column("", 1),
			fileNameColumn = new Column("", 2), nameColumn = new Column("", 3), originColumn = new Column("", 4),
			dateColumn = new Column("", 5), idColumn = new Column("", 6), chargeColumn = new Column("", 7),
			projectNameColumn = new Column("", 8), projectIdColumn = new Column("", 9),
			initialStateColumn = new Column("", 10), originUserColumn = new Column("", 11),
			originDateColumn = new Column("", 12), importedIdColumn = new Column("", 13),
			filteredColumn = new Column("", 14), refreshColumn = new Column("", 15), ignoredColumn = new Column("", 16);

	/** The number of columns of the import table. */
	public static final int COUNT = 17;

	private final String name;

	private final int index;

	public Column(String name) {
		this(name, -1);
	}

	private Column(String name, int index) {
		this.name = name;
		this.index = index;
	}

	/** The column's place in the import table. */
	public int index() {
		return index;
	}

	@Override
	public String toString() {
		return name;
	}
}
