package unnamed;

/** How a vertex is drawn: plain or hovered. */
public enum PointStyle {
	normal, hovered
}
