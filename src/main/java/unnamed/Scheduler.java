package unnamed;

import java.util.concurrent.ConcurrentLinkedDeque;

/** The job queue: the jobs reported in order, each logged with its description. */
public final class Scheduler {

    static final ConcurrentLinkedDeque<Job> queue = new ConcurrentLinkedDeque<>();

    private Scheduler() {
    }

    public static void enqueue(Job job) {
        queue.add(job);
        AppLog.logger.info(job.action.describe());
    }

    public static void submit(Job job) {
        enqueue(job);
    }

    private static final java.util.concurrent.ScheduledExecutorService timer =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "scheduler");
                thread.setDaemon(true);
                return thread;
            });

    /** Runs the task once on the scheduler's thread after {@code delayMillis}. */
    public static void schedule(Runnable task, long delayMillis) {
        timer.schedule(task, delayMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
