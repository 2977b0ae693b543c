package unnamed;

/** The spinner model of a date-time dialog's minutes: 0 to 59, going round past either end. */
class MinuteModel extends HourModel {

	/**
	 * @param dialog the dialog whose minute it holds
	 * @param value the minute shown first
	 */
	MinuteModel(DateTimeDialog dialog, int value) {
		super(value, 59);
	}
}
