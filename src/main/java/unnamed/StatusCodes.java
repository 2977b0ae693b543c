package unnamed;

/** The states shown in the status of a canvas. */
public enum StatusCodes {
	DEFAULT
}
