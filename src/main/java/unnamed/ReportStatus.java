package unnamed;

/** The state of a support report. */
public enum ReportStatus {
	UNDEFINED;

	public String getValue() {
		return name();
	}
}
