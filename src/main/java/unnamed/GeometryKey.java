package unnamed;

/** The geometry properties of a shape: its axis directions and its size. */
public enum GeometryKey implements PropertyKey2 {
	DIR_X_X, DIR_X_Y, DIR_X_Z, DIR_Y_X, DIR_Y_Y, DIR_Y_Z, DIR_Z_X, DIR_Z_Y, DIR_Z_Z, WIDTH, DEPTH, HEIGHT;

	/** The label of the property: its text is hidden. */
	@Override
	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
