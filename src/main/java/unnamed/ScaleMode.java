package unnamed;

/** What zooming changes in a view. */
public enum ScaleMode {
	CHANGE_SCREEN_SCALE
}
