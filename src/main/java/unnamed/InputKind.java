package unnamed;

/** The kind of input a {@link ToolEvent} is. */
public enum InputKind {
	MOUSE_CLICK
}
