package unnamed;

/** How a scene panel picks objects under the mouse. */
public enum PickMode {
	ESON
}
