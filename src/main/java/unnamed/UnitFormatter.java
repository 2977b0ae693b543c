package unnamed;

/** Formats lengths and notes for the shapes' reports. */
public final class UnitFormatter {
	private UnitFormatter() {
	}

	/** The length in the unit shown, with three decimals (the transform places points, not lengths). */
	public static String formatLength(float length, Geometry2.Transform transform) {
		LengthUnit unit = LengthUnit.current();
		return new Measure<>(LengthUnit.METRE, length).to(unit).format(3);
	}

	/** The note as one line. */
	public static String format(String note) {
		return note == null ? "" : note.replace('\n', ' ');
	}
}
