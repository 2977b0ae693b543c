package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/** Runs a task on the event thread a little later, once for a burst of requests: each request moves it back by the delay, but not past the longest wait after the first one. */
public final class TaskScheduler {

	private static final Map<Runnable, Timer> timers = new HashMap<>();
	private static final Map<Runnable, Long> firstRequest = new HashMap<>();

	private TaskScheduler() {
	}

	/** Runs the task delayMillis after the last request, at most maxWaitNanos after the first request. */
	public static synchronized void schedule(Runnable task, long maxWaitNanos, long delayMillis) {
		long now = System.nanoTime();
		Long first = firstRequest.putIfAbsent(task, now);
		Timer timer = timers.get(task);
		if (timer == null) {
			timer = new Timer((int) delayMillis, e -> {
				synchronized (TaskScheduler.class) {
					timers.remove(task);
					firstRequest.remove(task);
				}
				task.run();
			});
			timer.setRepeats(false);
			timers.put(task, timer);
			timer.start();
		} else if (first == null || now - first < maxWaitNanos) {
			timer.restart();
		}
	}
}
