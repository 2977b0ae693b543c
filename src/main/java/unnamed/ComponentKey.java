package unnamed;

/** A property of an element's component, also stored as an attribute of a cell value. */
public enum ComponentKey implements PropertyKey2, AttributeKey {
	TRANPARENCY,
	PROPAGATE,
	LIST_ASSEMBLY;

	/** The label of the property: its text is hidden. */
	@Override
	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
