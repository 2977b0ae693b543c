package unnamed;

/** The licensed products: the application, a project and the administration tool. */
public enum LicenceType {
	MYSURVEYAPPLICATION, MYSURVEYPROJECT, MYSURVEYADMIN;

	/** The prefix of the product's licence file names. */
	public String getPrefix() {
		return name();
	}
}
