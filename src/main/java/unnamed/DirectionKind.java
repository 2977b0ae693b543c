package unnamed;

/** The kind of direction a {@link MapPanel} is given. */
public enum DirectionKind {
	DIR3
}
