package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The log the main-window strips write their failures to. */
public class ErrorLog {

	public static Logger logger = LogManager.getLogger(ErrorLog.class);

	public static String stackTraceOf(Throwable throwable) {
		return AppLog.stackTraceOf(throwable);
	}
}
