package unnamed;

import org.apache.logging.log4j.Logger;

/** The program's log under the name some classes use: the same logger as {@link AppLog}. */
public class Log {

  public static Logger logger = AppLog.logger;

  public static String describe(Throwable throwable) {
    return AppLog.describe(throwable);
  }

  public static String stackTrace(Throwable throwable) {
    return AppLog.stackTrace(throwable);
  }
}
