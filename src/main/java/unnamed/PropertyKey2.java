package unnamed;

/** A property of an element that a setting shows and edits. */
public interface PropertyKey2 {

	/** The label of the property. */
	Messages getLabel();

	/** The name of the property. */
	String name();

	/** This property as the kind of key asked for, or null when it is of another kind. */
	default <T> T as(Class<T> type) {
		return type.isInstance(this) ? type.cast(this) : null;
	}

	default <T> T unwrap(Class<T> type) {
		return as(type);
	}
	default <T> T asType(Class<T> type) {
		return as(type);
	}
}
