package unnamed;

/** Makes the program's reporters. */
public final class ReporterKt {

    private ReporterKt() {
    }

    /**
     * A reporter into the program's log, its lines led by the job's name and task; {@code progress} is where the job
     * starts (-1: not started).
     */
    public static Reporter ReporterF(String name, String task, float progress) {
        return new TimedLogger() {
            private float done = progress;

            @Override
            public void warn(String message) {
                AppLog.logger.warn(name + task + message);
            }

            @Override
            public void error(String message) {
                AppLog.logger.error(name + task + message);
            }

            @Override
            public void accept(Float value, String message) {
                done = value == null ? done : value;
                AppLog.logger.info(name + task + message + ' ' + done);
            }
        };
    }
}
