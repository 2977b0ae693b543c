package unnamed;

/** The program's string table for its sample tables. */
final class Resources2 {

	private Resources2() {
	}

	/** The strings of the table; none are kept in the program's text. */
	static String[] getStrings() {
		return new String[0];
	}
}
