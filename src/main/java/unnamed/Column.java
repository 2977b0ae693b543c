package unnamed;

/** A column of a table, known by its name, that a filter {@link Condition} looks at. */
public class Column {

	private final String name;

	public Column(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
