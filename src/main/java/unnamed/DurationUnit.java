package unnamed;

/** The units a duration is typed in, each with its length in milliseconds. */
public enum DurationUnit {

	MILLISECONDS(1L),
	SECONDS(1000L),
	MINUTES(60L * 1000L),
	HOURS(60L * 60L * 1000L),
	DAY(24L * 60L * 60L * 1000L);

	private final long millis;

	DurationUnit(long millis) {
		this.millis = millis;
	}

	/** The milliseconds of {@code value} units. */
	public static double toMillis(double value, DurationUnit unit) {
		return value * unit.millis;
	}

	public static double convert(double value, DurationUnit unit) {
		return toMillis(value, unit);
	}

	public static double b(double value, DurationUnit unit) {
		return toMillis(value, unit);
	}
}
