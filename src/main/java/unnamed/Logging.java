package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The log of the 3D part, under the names its callers use. */
public class Logging {

	public static Logger logger = LogManager.getLogger(Logging.class);

	public static Logger log = logger;

	public static String format(Throwable throwable) {
		return AppLog.stackTrace(throwable);
	}
}
