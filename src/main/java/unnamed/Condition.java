package unnamed;

/** One filter condition: the text looked for in a column, read as a value type, with the label the user sees. */
public class Condition {

	private final String label;

	private final Column column;

	private final String text;

	private final ValueType type;

	public Condition(String label, Column column, String text, ValueType type) {
		this.label = label;
		this.column = column;
		this.text = text;
		this.type = type;
	}

	/** The column a filter's text names, or null when there is none. */
	public static Column parseOperator(String text) {
		if (Checks.isBlank(text))
			return null;
		return new Column(text.trim());
	}

	/** The value type a filter's text names, or null when it names none. */
	public static ValueType parseType(String text) {
		if (Checks.isBlank(text))
			return null;
		for (ValueType type : ValueType.values()) {
			if (type.name().equalsIgnoreCase(text.trim()))
				return type;
		}
		return null;
	}

	public String getText() {
		return text;
	}
}
