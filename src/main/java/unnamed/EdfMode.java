package unnamed;

/** The edition a licence grants: standard or advanced, undefined until chosen. */
public enum EdfMode {
	UNDEFINED, EDFSTANDARD, EDFAVANCEE, DISCOVERPLUS, STANDARD, EXPERT, DISTRIB;

	/** The code written in the header of a licence file. */
	public String getCode() {
		return name();
	}

	/** The message key of the edition: its code. */
	public String getKey() {
		return getCode();
	}

	/** The name a table of editions shows: its code. */
	public String getDisplayName() {
		return getCode();
	}

	/** True for a defined edition. */
	public static boolean isEdf(EdfMode mode) {
		return mode == EDFSTANDARD || mode == EDFAVANCEE;
	}

	/** The edition named in the header that {@link LicenseManager2#writeLicenseFile} puts before a licence. */
	public static EdfMode fromHeader(String text) {
		for (EdfMode mode : values()) {
			if (text != null && text.startsWith(LicenseManager2.wrapContent(mode.getCode())))
				return mode;
		}
		return UNDEFINED;
	}
}
