package unnamed;

import com.license4j.License;
import com.license4j.ValidationStatus;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 * The program's licence: its {@link LicenseManager2}, and what the start and the
 * activation dialog ask of it.
 */
public class Helpers {

	/** Days before the expiry date from which the licence counts as expiring soon, as LicenseGuard warns. */
	private static final long WARNING_DAYS = 10;

	private static int primaryFlag;
	private static int secondaryFlag;
	private static int countFlag;
	private static int editionFlag;
	private static int sendMode;

	private final AppSettings settings;
	private final LicenseManager2 licenseManager;
	private String errorMessage;

	public Helpers(AppSettings settings, String licenceText) {
		this(settings, LicenceType.MYSURVEYAPPLICATION, licenceText);
	}

	public Helpers(AppSettings settings, LicenceType type) {
		this(settings, type, null);
	}

	/** A licence of the product, read from the text when one is given. */
	public Helpers(AppSettings settings, LicenceType type, String licenceText) {
		this.settings = settings;
		this.licenseManager = new LicenseManager2(type);
		if (licenceText != null)
			licenseManager.setLicense(licenseManager.loadLicenseFromString(licenceText));
	}

	public static int primaryFlag() {
		return primaryFlag;
	}

	public static int secondaryFlag() {
		return secondaryFlag;
	}

	public static int getCountFlag() {
		return countFlag;
	}

	public static int getEditionFlag() {
		return editionFlag;
	}

	public static int getSendMode() {
		return sendMode;
	}

	/** True when the folder the licence is checked in is there. */
	public static boolean validate(Path target) {
		return !Checks.isMissing(target);
	}

	/** Loads and checks the stored licence; opens the activation dialog when asked or when the licence needs it. */
	public void load(boolean showDialog) {
		licenseManager.checkLicense(settings, showDialog);
	}

	/** Lets the licence go: it is no longer the active one. */
	public void release() {
		LicenseParser.setActive(licenseManager.getLicense(), false);
	}

	public LicenseManager2 getLicenseManager() {
		return licenseManager;
	}

	public LicenceKind getKind() {
		return LicenceKind.LICENSE4J;
	}

	/** True once the licence folder and files are set. */
	public boolean isInitialized() {
		return licenseManager.isReady();
	}

	private License license() {
		return licenseManager.getLicense();
	}

	/** True when a licence is loaded whose text could be read. */
	public boolean hasValidLicense() {
		return license() != null && license().getLicenseText() != null;
	}

	public boolean isUnlocked() {
		return hasValidLicense();
	}

	/** The mode the main window's mode toggle (DividerToolBar) switches. */
	private boolean modeActive;

	public void toggleMode() {
		modeActive = !modeActive;
	}

	public boolean isModeActive() {
		return modeActive;
	}

	/** True when the licence is activated or needs no activation. */
	public boolean isActivated() {
		return license() != null && (license().isActivationCompleted() || !license().isActivationRequired());
	}

	/** True when the licence checks as valid. */
	public boolean isValid() {
		return license() != null && license().getValidationStatus() == ValidationStatus.LICENSE_VALID;
	}

	/** True when the licence still runs without activation for some days. */
	public boolean isTrial() {
		return license() != null && license().isActivationRequired() && license().getLicenseActivationDaysRemaining(null) > 0;
	}

	/** True when activation goes online. */
	public boolean isOnlineActivation() {
		return licenseManager.autoActivateEnabled;
	}

	public boolean isDeactivationAllowed() {
		return isActivated();
	}

	public boolean isReactivationAllowed() {
		return isActivated();
	}

	/** True when a new licence file can be stored. */
	public boolean isUpdateAllowed() {
		return licenseManager.isReady();
	}

	private Date getExpiryDate() {
		return hasValidLicense() ? license().getLicenseText().getLicenseExpireDate() : null;
	}

	/** True when the licence has expired. */
	public boolean isExpiryWarning() {
		return getExpiryDate() != null && getExpiryDate().before(new Date());
	}

	/** True when the licence expires within the warning days. */
	public boolean isNearExpiry() {
		return getExpiryDate() != null && !isExpiryWarning()
				&& getExpiryDate().getTime() - System.currentTimeMillis() <= WARNING_DAYS * 24 * 60 * 60 * 1000;
	}

	public String getExpiryText() {
		return formatExpiry(getExpiryDate());
	}

	public String formatExpiry(Date date) {
		return date == null ? "" : DateFormat.getDateInstance().format(date);
	}

	/** The licence's check status. */
	public String getStatusText() {
		return license() == null ? "" : String.valueOf(license().getValidationStatus());
	}

	/** Why the licence is refused: the last failed action's reason, else the licence's status. */
	public String getErrorMessage() {
		return errorMessage != null ? errorMessage : getStatusText();
	}

	public String getProductName() {
		return licenseManager.getProduct().name();
	}

	public String getStatusTitle() {
		return getProductName();
	}

	public String getVersion() {
		return settings.getVersion();
	}

	public String getVersionText() {
		return getVersion();
	}

	/** The licence key: the licence text. */
	public String getKeyText() {
		return license() == null || license().getLicenseString() == null ? "" : license().getLicenseString();
	}

	/** The licence's serial number. */
	public String getSerial() {
		return hasValidLicense() ? String.valueOf(license().getLicenseText().getLicenseID()) : "";
	}

	public String getUserInfo(UserInfoField field) {
		return licenseManager.getUserInfo(field);
	}

	/** What a licence request is about: the licence key. */
	public String getDetails() {
		return getKeyText();
	}

	/** The text a request by the web page carries. */
	public String getUrlText(boolean activation) {
		return getDetails();
	}

	/**
	 * Where a request goes. The vendor's web address is not in the program's code, so this is the
	 * licence folder, where the licence that answers the request is put.
	 */
	public URL getUrl(boolean activation) {
		try {
			return settings.getLicenseDirectory().toUri().toURL();
		} catch (MalformedURLException e) {
			AppLog.logger.error(AppLog.stackTrace(e));
			return null;
		}
	}

	public EdfMode getMode() {
		return getEdition();
	}

	public EdfMode getEdition() {
		return licenseManager.getStatus();
	}

	/** True when no edition is chosen yet. */
	public boolean requiresEdition() {
		return !EdfMode.isEdf(getEdition());
	}

	public void setEdfMode(EdfMode mode) {
		licenseManager.setCurrentStatus(mode);
		licenseManager.setStatus(mode);
	}

	public String getLicenseContent() {
		return licenseManager.getLicenseContent() == null ? "" : licenseManager.getLicenseContent();
	}

	/** The file the licence is stored in; made when {@code create} is set. */
	public File resolveFile(boolean create) {
		if (create)
			DirectoryPaths.createFile(licenseManager.getBackupFile());
		return licenseManager.getBackupFile();
	}

	/** Reads the licence of the file. */
	public void setLicenseFile(File file) {
		licenseManager.setLicenseFile(file);
		try {
			licenseManager.setLicense(licenseManager.loadLicenseFromString(FileUtils.readFileToString(file)));
			errorMessage = null;
		} catch (IOException e) {
			AppLog.logger.error(AppLog.stackTrace(e));
			licenseManager.setLicense(null);
			errorMessage = e.getMessage();
		}
	}

	/** Takes the key as the licence when it checks as valid. */
	public boolean importKey(String key) {
		License imported = licenseManager.loadLicenseFromString(key);
		if (imported == null || imported.getValidationStatus() != ValidationStatus.LICENSE_VALID) {
			errorMessage = imported == null ? "" : String.valueOf(imported.getValidationStatus());
			return false;
		}
		errorMessage = null;
		licenseManager.setLicense(imported);
		return true;
	}

	/** Activates the licence online; a refusal is kept as the error message. */
	public void activate() {
		licenseManager.activateLicense();
		final License answer = licenseManager.getActivation();
		errorMessage = isActivated() ? null : license() == null || answer == null ? "" : String.valueOf(answer.getActivationStatus());
	}

	/** Gives the licence up: it is let go and its stored file deleted. */
	public void deactivate() {
		release();
		FileUtils.deleteQuietly(resolveFile(false));
		licenseManager.setLicense(null);
		licenseManager.setStatus(EdfMode.UNDEFINED);
	}

	/** The project the session works on: the open project's type. */
	public Project getProject() {
		return Catalog.getInstance().getProject();
	}
}
