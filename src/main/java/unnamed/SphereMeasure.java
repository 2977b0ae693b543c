package unnamed;

/** The measures of a sphere shown among its properties. */
public enum SphereMeasure implements PropertyKey2 {
	AREA, VOLUME;

	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
