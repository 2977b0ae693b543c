package unnamed;

/** Finds the value of a key for a shape. */
public final class PropertyLookup {
	private PropertyLookup() {
	}

	/** The shape's value of the key: its own value, else the value the program's lookup gives. */
	public static Object resolve(String key, BaseShape shape) {
		Object value = shape.getValue(key);
		return value != null ? value : ValueLookup.evaluate(key, shape);
	}
}
