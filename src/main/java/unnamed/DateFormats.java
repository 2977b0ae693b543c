package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The program's date formats. */
public final class DateFormats {

	private DateFormats() {
	}

	/** The format of the program's build date. */
	public static DateFormat buildDateFormat() {
		return DateFormat.getDateTimeInstance();
	}

	/** The date written with the pattern of {@link SimpleDateFormat}. */
	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String a(Date date, String pattern) {
		return format(date, pattern);
	}
}
