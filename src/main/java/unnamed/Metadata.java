package unnamed;

/** The kinds of object event. */
public enum Metadata {
	DETECTION_FINISHED
}
