package unnamed;

import javax.swing.SpinnerNumberModel;

/** The spinner model of a date-time dialog's hours of the day: 0 to 23, going round past either end. */
class HourModel extends SpinnerNumberModel {

	/**
	 * @param dialog the dialog whose hour it holds
	 * @param value the hour shown first
	 */
	HourModel(DateTimeDialog dialog, int value) {
		this(value, 23);
	}

	/** A model from 0 to {@code maximum} that goes round past either end. */
	HourModel(int value, int maximum) {
		super(value, 0, maximum, 1);
	}

	@Override
	public Object getNextValue() {
		Object next = super.getNextValue();
		return next != null ? next : getMinimum();
	}

	@Override
	public Object getPreviousValue() {
		Object previous = super.getPreviousValue();
		return previous != null ? previous : getMaximum();
	}
}
