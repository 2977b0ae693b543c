package unnamed;

/** The level of detail the program runs with. */
public enum DetailLevel {
	VERY_LOW;

	/** True when the given level is this one. */
	public boolean matches(DetailLevel level) {
		return this == level;
	}
}
