package unnamed;

/** Whether a property of a shape can be changed. */
public enum AccessMode {
	READ_ONLY
}
