package unnamed;

/** Reads a number typed by the user. */
public final class NumberParser {

	private NumberParser() {
	}

	/** The number in the text; throws when there is none or it lies outside min..max. */
	public static Double parse(String text, double min, double max) {
		double value = Double.parseDouble(text.trim().replace(',', '.'));
		if (value < min || value > max) {
			throw new NumberFormatException(text);
		}
		return value;
	}

	/** The number in the text; {@code fallback} when there is none. */
	public static Double parse(String text, double fallback) {
		try {
			return Double.parseDouble(text.trim().replace(',', '.'));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** The number in the text; 0 when there is none. */
	public static Double parseNumber(String text) {
		return parse(text, 0);
	}
}
