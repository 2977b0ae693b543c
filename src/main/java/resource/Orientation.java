package resource;

/** The orientation of a page image; UNDEFINED when none is known. */
public enum Orientation {
	UNDEFINED
}
