package app.resource;

/** How a shape is drawn. */
public enum RenderStyle {
	STANDARD
}
