package unnamed;

/** The property of a shape's centre. */
public enum CenterKey implements PropertyKey2 {
	CENTER, CENTER_X, CENTER_Y, CENTER_Z;

	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
