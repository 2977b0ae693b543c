package unnamed;

/** The colour mode of the display. */
public enum ColorMode {
	GRAY,
	COLOR
}
