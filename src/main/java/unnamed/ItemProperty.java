package unnamed;

/** The properties every shape shows. */
public enum ItemProperty implements PropertyKey2 {
	AREA, RADIUS;

	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
