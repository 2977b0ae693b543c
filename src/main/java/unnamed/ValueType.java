package unnamed;

/** The type the text of a filter {@link Condition} is read as. */
public enum ValueType {
}
