package unnamed;

/** How a view scrolls: smoothly or step by step. */
public enum SmoothingMode {
	SMOOTH, MANUAL
}
