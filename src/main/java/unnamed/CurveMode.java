package unnamed;

/** How a slider's percent is mapped onto a fraction. */
public enum CurveMode {
	LEGACY
}
