package unnamed;

/** The mouse events an overlay menu entry reacts to; each is one bit of an event mask. */
public enum MouseEventType {
	EVT_TYPE_MOUSE_PRESSED,
	EVT_TYPE_MOUSE_RELEASED;

	/** The mask holding this event and the other. */
	public int maskWith(MouseEventType other) {
		return (1 << ordinal()) | (1 << other.ordinal());
	}
}
