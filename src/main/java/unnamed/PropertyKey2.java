package unnamed;

/** A property of an element that a setting shows and edits. */
public interface PropertyKey2 {

	/** The label of the property. */
	Messages getLabel();

	/** The name of the property. */
	String name();
}
