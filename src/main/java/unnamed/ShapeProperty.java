package unnamed;

/** The properties every planar shape shows: its number of points and its table of points. */
public enum ShapeProperty implements PropertyKey2 {
	NUM_POINTS, VERTEX_TABLE;

	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
