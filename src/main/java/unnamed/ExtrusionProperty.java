package unnamed;

/** The properties an extruded polygon adds: its height, its area (all faces and the base) and its volume. */
public enum ExtrusionProperty implements PropertyKey2 {
	HEIGHT, AREA, AREAUV, VOLUME;

	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
