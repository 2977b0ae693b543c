package unnamed;

/** The state a shape or a vertex is drawn in, which picks its colour. */
public enum ColorRole {
	UNSELECTED, SELECTED, HOVERED, SELECTED_VERTEX
}
