package unnamed;

/** How a message panel is shown: as a hover card or as an entry of a list. */
public enum DisplayMode {
	HOVER, LIST
}
