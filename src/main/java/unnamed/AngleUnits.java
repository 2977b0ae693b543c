package unnamed;

/** The units of angles the user enters. */
public enum AngleUnits {
	DEGREE;

	/** The angle in the text, in this unit, or null when the text holds no number; blanks around it are ignored ({@code trim}). */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Measure a(String text, boolean trim) {
		final Double value = LengthUnit.parse(text);
		return value == null ? null : new Measure(null, value.doubleValue());
	}
}
