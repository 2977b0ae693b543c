package unnamed;

/** The kind of part of a shape under the mouse. */
public enum HoverType {
	VERTEX, EDGE, FACE
}
