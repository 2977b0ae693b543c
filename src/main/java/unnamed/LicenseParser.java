package unnamed;

import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

/** Reads a licence text through the licence library and keeps which licence is active. */
public class LicenseParser {

	/** The public key that licence texts are checked with; it is not in the program's code. */
	public static final String defaultKey = "";

	private static License activeLicense;

	private final String text;
	private final int version;
	private final String key;
	private final LicenceType product;

	public LicenseParser(String text, LicenceType product) {
		this(text, 0, defaultKey, product);
	}

	public LicenseParser(String text, int version, String key, LicenceType product) {
		this.text = text;
		this.version = version;
		this.key = key;
		this.product = product;
	}

	public License parse() {
		return parse(false);
	}

	/** The licence of the text; activated online first when {@code activate} is set. */
	public License parse(boolean activate) {
		License license = load();
		if (activate && license != null && license.isActivationRequired())
			license = LicenseValidator.autoActivate(license);
		return license;
	}

	/** The licence of the text, or null when there is no text. */
	public License load() {
		if (text == null)
			return null;
		return LicenseValidator.validate(text, key, product.name(), version);
	}

	/** The edition that a valid licence grants; null for a licence that is not valid or names none. */
	public static EdfMode modeOf(License license) {
		if (license == null || license.getValidationStatus() != ValidationStatus.LICENSE_VALID)
			return null;
		for (EdfMode mode : EdfMode.values()) {
			if (mode.getCode().equals(license.getLicenseText().getProductEdition()))
				return mode;
		}
		return null;
	}

	public static void applyLicense(License license, boolean active) {
		setActive(license, active);
	}

	/** Makes the licence the active one, or, when {@code active} is false, no longer active. */
	public static void setActive(License license, boolean active) {
		if (active)
			activeLicense = license;
		else if (activeLicense == license)
			activeLicense = null;
	}

	/** The value of a named field of the licence, or null. */
	public static String getValue(License license, String name) {
		if (license == null || license.getLicenseText() == null)
			return null;
		return license.getLicenseText().getCustomSignedFeature(name);
	}
}
