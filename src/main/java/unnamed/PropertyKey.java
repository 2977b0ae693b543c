package unnamed;

/** A property of an element shown in its settings rows. */
public enum PropertyKey implements PropertyKey2 {
	NONE,
	NAME,
	CREATOR,
	DATE_CREATED,
	EXPORT,
	CENTER_X, CENTER_Y, CENTER_Z, DIAMETER,
	DIR_X_X, DIR_X_Y, DIR_X_Z, DIR_Y_X, DIR_Y_Y, DIR_Y_Z, DIR_Z_X, DIR_Z_Y, DIR_Z_Z;

	/** The label of the property: its text is hidden. */
	@Override
	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
