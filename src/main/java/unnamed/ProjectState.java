package unnamed;

/** The stage of a project in its publishing: designed, compiled, published. */
public enum ProjectState {
	DESIGN, COMPILED, PUBLISHED;

	/** The name shown for the stage. */
	public String getLabel() {
		return name();
	}
}
