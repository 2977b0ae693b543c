package unnamed;

/** The spinner model of a date-time dialog's seconds: 0 to 59, going round past either end. */
class SecondModel extends HourModel {

	/**
	 * @param dialog the dialog whose second it holds
	 * @param value the second shown first
	 */
	SecondModel(DateTimeDialog dialog, int value) {
		super(value, 59);
	}
}
