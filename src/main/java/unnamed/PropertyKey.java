package unnamed;

/** A property of an element shown in its settings rows. */
public enum PropertyKey implements PropertyKey2 {
	NONE,
	NAME,
	CREATOR,
	DATE_CREATED,
	EXPORT;

	/** The label of the property: its text is hidden. */
	@Override
	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
