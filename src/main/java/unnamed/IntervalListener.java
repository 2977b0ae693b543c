package unnamed;

import java.awt.Component;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The clock of the main window's views: run at a fixed rate, it moves the shown time on by the chosen amount of
 * units per second, from the anchor up to the end of the range, and refreshes its targets.
 */
public class IntervalListener implements Runnable {

	private final long intervalMillis;
	private final List<Component> targets = new CopyOnWriteArrayList<>();
	private volatile Date start;
	private volatile Date end;
	private volatile long current;
	private volatile long anchor;
	private volatile int amount = 1;
	private volatile DurationUnit unit = DurationUnit.SECONDS;

	/** @param intervalMillis the milliseconds between two runs */
	public IntervalListener(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

	/** Adds a view that is refreshed at every run. */
	public void addTarget(Component target) {
		if (target != null) {
			targets.add(target);
		}
	}

	/** The time a range takes when there is nothing to show: now. */
	public Date getDefaultTime() {
		return new Date();
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	/** The time the clock goes back to once it passes the end. */
	public void setAnchor(long anchor) {
		this.anchor = anchor;
	}

	/** The number of units the time moves on per second. */
	public void onAmountChanged(int amount) {
		this.amount = amount;
	}

	public void onUnitChanged(DurationUnit unit) {
		this.unit = unit;
	}

	@Override
	public void run() {
		if (end != null) {
			long next = current + (long) (DurationUnit.toMillis(amount, unit) * intervalMillis / 1000.0);
			current = next > end.getTime() ? anchor : next;
		}
		for (Component target : targets) {
			target.repaint();
		}
	}
}
