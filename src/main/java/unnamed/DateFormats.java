package unnamed;

import java.text.DateFormat;

/** The program's date formats. */
public final class DateFormats {

	private DateFormats() {
	}

	/** The format of the program's build date. */
	public static DateFormat buildDateFormat() {
		return DateFormat.getDateTimeInstance();
	}
}
