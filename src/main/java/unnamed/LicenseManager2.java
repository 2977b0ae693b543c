/*
 * Loads a product license from disk, checks it with the license4j library, shows Swing dialogs
 * when a license is invalid, expired or still needs activation, and writes activated licenses back
 * to disk. checkLicense drives the flow: initPaths picks the license directory and builds the data
 * and backup file paths, then loadLicense reads either a local license file found by
 * findLocalLicense or the backup file, parses it with LicenseParser and records its mode in
 * currentStatus and status. activateLicense later stores the activated text in the backup file
 * through writeLicenseFile, with a header line built by wrapContent. Every instance field is
 * shared state across these calls, and initPaths must run before loadLicense, which dereferences
 * backupFile and dataFile.
 */
package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

//Manages application license loading, storage and activation.
public class LicenseManager2 {
	/**
	 * Assigned once in the static initializer from fixed slots of stringTable, after the table has
	 * been built.
	 */
	public static final String tagPrefix;
	public static final String tagSuffix;
	public static final String tagSeparator;
	public static final String versionTag;
	/**
	 * Appended to the settings' license base path by findLocalLicense to form the local license
	 * file path.
	 */
	private static String licenseFileSuffix;
	/**
	 * Parsed with DateFormats.buildDateFormat in loadLicense and compared with the license's
	 * generation time.
	 */
	private static String buildDatePattern;
	private static Icon dialogIcon;
	/**
	 * Set by checkLicense and initPaths; it owns the error dialog in writeLicenseFile and stays
	 * null until one of them runs.
	 */
	private Component parentComponent = null;

	/**
	 * Passed to LicenseParser.applyLicense after each load and each activation.
	 */
	public boolean autoActivateEnabled = true;

	
	
	public void setLicense(License license) {
		this.license = license;
	}

	
	
	public License getLicense() {
		return this.license;
	}

	
	//License
	private License license;

	
	//LicenceFile
	private File licenseFile = null;
	
	public void setLicenseFile(File licenseFile) {
		this.licenseFile = licenseFile;
	}

	
	public File getLicenseFile() {
		return this.licenseFile;
	}

	
	//Product
	private LicenceType product; 

	
	
	public LicenceType getProduct() {
		return this.product;
	}

	
	//Status
	EdfMode status = EdfMode.UNDEFINED;
	
	
	public EdfMode getStatus() {
		return this.status;
	}
	
	/**
	 * Every call pushes the value to StatusSynchronizer, even when it has not changed.
	 */
	public void setStatus(EdfMode paramEdfMode) {
		this.status = paramEdfMode;
		StatusSynchronizer.update(this.status);
	}
	
	//Ready
	private boolean ready = false;
	
	
	public boolean isReady() {
		return this.ready;
	}

	
	
	//DataFile
	private File dataFile = null;
	
	public File getDataFile() {
		return this.dataFile;
	}

	
	
	//BackupFile
	private File backupFile = null;
	
	
	public File getBackupFile() {
		return this.backupFile;
	}
	
	
	
	/**
	 * Set by findLocalLicense; loadLicense reads it only when requestedStatus is an Edf mode.
	 */
	private String licenseFilePath = null;
	
	
	
	//Holdername
	private String holderName = "";
	
	public String getHolderName() {
		return this.holderName;
	}

	
	//Source Path
	private String sourcePath = "";
	
	public String getSourcePath(){
		return this.sourcePath;
	}

	
	//Requested Status
	private EdfMode requestedStatus = null;
	
	public EdfMode getRequestedStatus() {
		return this.requestedStatus;
	}

	
	
	//CurrentStatus
	private EdfMode currentStatus = null;
	
	
	public EdfMode getCurrentStatus() {
		return this.currentStatus;
	}

	
	
	public void setCurrentStatus(EdfMode currentStatus) {
		this.currentStatus = currentStatus;
	}

	/**
	 * Mode taken from the header of the backup or data file before it is copied into
	 * currentStatus.
	 */
	private EdfMode fileStatus = null;
	/**
	 * Set when a generation time was compared with the build date; loadLicenseFromString clears
	 * it.
	 */
	private boolean dateChecked = false;
	private boolean dateAhead = false;

	public boolean isDateChecked() {
		return this.dateChecked;
	}

	/**
	 * Data file text without its header, kept for callers of getLicenseContent.
	 */
	private String licenseContent;

	
	
	public String getLicenseContent(){
		return this.licenseContent;
	}

	/**
	 * Initialization of License Manager with license
	 */
	public LicenseManager2(LicenceType product, License license, File licenseFile) {
		// The data and backup paths stay null here; initPaths must still run before loadLicense.
		this.product = product;
		this.license = license;
		this.licenseFile = licenseFile;
	}

	
	//Constructor
	public LicenseManager2(LicenceType product) {
		this.product = product;
	}

	
	/**
	 * The flag argument is the initial request to show the activation dialog; each problem branch
	 * below raises that request, and the dialog runs once at the end. The result is false when
	 * Helpers.validate rejects the settings, or when after the dialog the status is null or
	 * UNDEFINED or the startup state is invalid.
	 */
	public boolean checkLicense(AppSettings paramAppSettings, boolean paramBoolean) {
		// The frame is never made visible; it only owns the dialogs and becomes parentComponent.
		JFrame localFrame = new JFrame();
		// flag that selects between alternate flow paths
		int flowFlag = Helpers.primaryFlag();

		parentComponent = localFrame;
		
		// Must come before loadLicense, which needs the data and backup paths built here.
		this.initPaths(localFrame, paramAppSettings);
		
		boolean result = true;
		this.license = this.loadLicense(localFrame);

		boolean bool1 = paramBoolean;
		
		check: {
			if (this.license != null) {
				
				String licenseString = license.getLicenseString();
				
				boolean missing = licenseString == null;
				// A null license string is replaced by a table entry so the log line below has
				// text.
				if (missing)
					licenseString = stringTable[34];
				
				if ((!missing || flowFlag != 0) && (licenseString.indexOf("") > -1))
					licenseString = licenseString.substring(0, licenseString.indexOf("") + 1);
				
				AppLog.logger.info(stringTable[62] + licenseString);
				
				// A failed validation ends the check here, before any dialog and without the
				// activation dialog.
				if (!Helpers.validate(paramAppSettings.getValidationTarget()))
					return false;
				
				if (this.license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
					// A valid license skips every dialog only when it needs no activation and its
					// activation days remaining are not zero; otherwise a warning is shown and the
					// activation dialog is requested.
					if (!this.license.isActivationRequired() && this.license.getLicenseActivationDaysRemaining(null) != 0) {
						break check;
					}
					
					bool1 = true;
					AppLog.logger.info(stringTable[54]);
					
					JOptionPane.showMessageDialog(localFrame, Localizer.translate(stringTable[24]), Localizer.translate(stringTable[23]), JOptionPane.WARNING_MESSAGE);
					
					if (flowFlag == 0)
						break check;
				}

				if (this.license.getValidationStatus() == null) {
					AppLog.logger.info(stringTable[45]);
					JOptionPane.showMessageDialog(localFrame, Localizer.translate(stringTable[50]), Localizer.translate(stringTable[59]), JOptionPane.ERROR_MESSAGE);
					bool1 = true;
					if (flowFlag == 0)
						break check;
				}
				
				String str1 = "";
				String str2 = "";
				
				// Both expiry statuses show the expiry date formatted with a pattern from the
				// table, appended to a translated message.
				boolean expired = (this.license.getValidationStatus() == ValidationStatus.LICENSE_EXPIRED)
						|| (this.license.getValidationStatus() == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED);
				if (expired) {
					
					SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(stringTable[19]);
					String str4 = localSimpleDateFormat.format(this.license.getLicenseText().getLicenseExpireDate());
					str1 = Localizer.translate(stringTable[31]) + " " + str4
							+ stringTable[37];
					str2 = Localizer.translate(stringTable[0]);
					AppLog.logger.info(stringTable[16] + str4);
				}
				// For any other status the message quotes the validation status itself.
				if (!expired || flowFlag != 0) {
					str1 = Localizer.translate(stringTable[8]) + this.license.getValidationStatus() + "";
					str2 = Localizer.translate(stringTable[57]);
					AppLog.logger.info(str1);
				}
						
				AppLog.logger.info(stringTable[40]);
				JOptionPane.showMessageDialog(localFrame, str1 + Localizer.translate(stringTable[6]), str2, JOptionPane.WARNING_MESSAGE);
				bool1 = true;
				if (flowFlag == 0)
					break check;
			}

			// With flowFlag zero this is reached only when no license was loaded, so the forced
			// setting can still request the activation dialog.
			if ((paramAppSettings.isActivationDialogForced()))
				bool1 = true;
		}
		
		if (bool1)
			ActivationDialog2.show(localFrame, paramAppSettings);
		
		boolean bool2 = paramAppSettings.getStartupState().isValid();
		if ((this.getStatus() == null) || (this.getStatus() == EdfMode.UNDEFINED) || (!bool2)) {
			result = false;
			AppLog.logger.info(stringTable[48]);
		}
		return result;
	}

	
	
	
	/**
	 * Resets requestedStatus, then chooses a file name prefix: MYSURVEYADMIN uses its own prefix,
	 * other products use the settings prefix and look for a local license, whose presence adds a
	 * table entry to both file names. The directory is created when missing; if that fails an
	 * error dialog is shown and ready becomes false, but the file paths are still built.
	 */
	public boolean initPaths(Component paramComponent, AppSettings paramAppSettings) {
		int flowFlag = Helpers.primaryFlag();
		this.parentComponent = paramComponent;
		
		//License Prefix
		String licensePrefix;
		//
		Path directoryPath;
		
		this.requestedStatus = EdfMode.UNDEFINED;

		Path BasePath = DirectoryPaths.basePath;
		
		String str1 = "";
		switch (getProduct()) {
		case MYSURVEYADMIN:
			licensePrefix = LicenceType.MYSURVEYADMIN.getPrefix();
			directoryPath = paramAppSettings.getLicenseDirectory();
			if (flowFlag == 0)
				break;
			// falls through to the default paths when the flag is set
		default:
			licensePrefix = paramAppSettings.getLicensePrefix();
			directoryPath = paramAppSettings.getLicenseDirectory();
			if (this.findLocalLicense(paramAppSettings)) {
				str1 = stringTable[39];
			}
		}
		File file = directoryPath.toFile();

		this.ready = true;
		if (!file.exists()) {
			if (!file.mkdirs()) {
				JOptionPane.showMessageDialog(paramComponent, Localizer.translate(stringTable[11])
						+ directoryPath, Localizer.translate(stringTable[46]), JOptionPane.ERROR_MESSAGE);
				this.ready = false;
			}
		}

		this.dataFile = directoryPath.resolve(licensePrefix + str1 + stringTable[51]).toFile();
		this.backupFile = directoryPath.resolve(licensePrefix + str1+ stringTable[12]).toFile();
		
		
		return isReady();
	}

	
	
	
	/**
	 * Besides returning whether the file exists, a hit sets requestedStatus to EDFSTANDARD; a miss
	 * leaves it as initPaths reset it.
	 */
	public boolean findLocalLicense(AppSettings paramAppSettings) {
		
		this.licenseFilePath = paramAppSettings.getLicenseBasePath() + licenseFileSuffix;
		
		if (new File(this.licenseFilePath).exists()) {
			this.requestedStatus = EdfMode.EDFSTANDARD;
			return true;
		}
		
		return false;
	}

	

	
	/**
	 * Reads the license text from one of two sources: the local license file when requestedStatus
	 * is an Edf mode, with the backup file's header or text taking precedence when the backup
	 * exists; otherwise the backup file alone. The text is parsed, its mode checked against the
	 * header, status updated and the license applied. When nothing was read or an IOException
	 * occurs, the data file below is used instead.
	 */
	public License loadLicense(Component component) {
		int flowFlag = Helpers.primaryFlag();
		
		try {
			
			// The first flag marks the local file source, which skips the mode consistency check;
			// the second marks that text was read, so the parse path runs.
			boolean bool1 = false;
			boolean bool2 = false;
			
			String strLicense = "";
			String str2 = "";
			
			this.sourcePath = "";
			
			read: {
				if (EdfMode.isEdf(this.requestedStatus)) {
					bool1 = true;
					bool2 = true;
					this.sourcePath = this.licenseFilePath;
					File localFile = new File(this.licenseFilePath);

					strLicense = FileUtils.readFileToString(localFile);
					this.currentStatus = this.requestedStatus;
					
					if (!this.backupFile.exists()) {
						break read;
					}
					String str3 = FileUtils.readFileToString(this.backupFile);
					this.fileStatus = EdfMode.EDFSTANDARD;
					// A backup with a header gives the mode; a backup without a header replaces
					// the local text as the license.
					if (str3.startsWith(stringTable[2])) {
						this.fileStatus = EdfMode.fromHeader(str3);
						if (!EdfMode.isEdf(this.fileStatus)) {
							this.fileStatus = EdfMode.EDFSTANDARD;
							if (flowFlag != 0)
								strLicense = str3;
						}
					}
					else {
						strLicense = str3;
					}

					this.currentStatus = this.fileStatus;

					AppLog.logger.info(stringTable[1] + this.currentStatus.getCode() + stringTable[22] + this.sourcePath);

					if (flowFlag == 0)
						break read;
				}
				// Backup-only source; a missing backup leaves the read flag false, so the data
				// file fallback runs.
				this.fileStatus = EdfMode.UNDEFINED;
				this.sourcePath = this.backupFile.getAbsolutePath();
				if (!this.backupFile.exists()) {
					break read;
				}
				bool2 = true;
				String str3 = FileUtils.readFileToString(this.backupFile);
												
				if (str3.startsWith(stringTable[2])) {
					this.fileStatus = EdfMode.fromHeader(str3);
					
					// Skips the last header marker plus four characters: with the marker at index
					// 0 and 10 characters of text, substring(4) keeps the last 6; text no longer
					// than i+4 gives an empty string and so a null license.
					int i =str3.lastIndexOf(stringTable[2]);
					if (flowFlag != 0)
						strLicense = str3;
					else if(str3.length() > i +4)
						strLicense = str3.substring(i +4);
					else
						strLicense = "";

				}
				else {
					strLicense = str3;
				}

				this.currentStatus = this.fileStatus;
				AppLog.logger.info(stringTable[36] + this.currentStatus.getCode() + stringTable[27] + this.sourcePath);
			}

			if (bool2) {
				if (strLicense.startsWith("")) {
					// Needs more than four space-separated words and a matching second word before
					// the holder name is taken.
					String[] arrayOfString = strLicense.split(" ");
					if (arrayOfString.length > 4) {
						if (arrayOfString[1].equals(stringTable[44]))
							this.holderName = (arrayOfString[2] + " " + arrayOfString[3]);
					}
				}
				
				if (strLicense.equals("")) {
					this.license = null;
				}
				if (!strLicense.equals("") || flowFlag != 0) {
					this.license = new LicenseParser(strLicense, this.product).parse(false);

					// Only for text taken from the backup file: the parsed license's mode must
					// match the header mode, otherwise a message is shown.
					if (!bool1) {
						check: {
							EdfMode mode = LicenseParser.modeOf(this.license);
							if (mode == this.currentStatus) {
								break check;
							}
							
							if (mode != null) {
								AppLog.logger.error(stringTable[21] + this.currentStatus.getCode() + stringTable[25] + mode.getCode() + "");
							}
							if (mode == null || flowFlag != 0) {
								AppLog.logger.error(stringTable[41]);
							}

							// A license without text has no generation time, so the raw string is
							// logged and the rest of the check is skipped.
							if ((this.license == null) || (this.license.getLicenseText() == null)) {
								AppLog.logger.error(stringTable[14] + strLicense);
								if (flowFlag == 0)
									break check;
							}
							
							Long property = this.license.getLicenseText().getLicenseGenerationDateTime();
							
							
							if (property != null) {
								Date date = new Date(property.longValue());
								AppLog.logger.error(stringTable[42] + date);
								
								Date compilationTime = new Date();
								
								// If the pattern cannot be parsed, compilationTime keeps the
								// current time, so the license is compared with now.
								try {
									compilationTime = DateFormats.buildDateFormat().parse(buildDatePattern);
								}
								catch (ParseException localParseException1) {
									AppLog.logger.error(stringTable[61] + buildDatePattern);
								}
								
								this.dateChecked = true;
								
								// True when the license was generated after the build date.
								this.dateAhead = (date.compareTo(compilationTime) > 0) && flowFlag == 0;
							}

							// In that case the license's own mode wins: currentStatus takes it and
							// the backup is rewritten with the new header, unless licenseApplied
							// makes writeLicenseFile return at once.
							if (this.dateAhead) {
								String str4 = Localizer.translate(stringTable[26]);
								JOptionPane.showMessageDialog(component, MessageFormat.format(Localizer.translate(stringTable[17]),
										this.currentStatus, mode), str4, JOptionPane.WARNING_MESSAGE, dialogIcon);
								AppLog.logger.error(MessageFormat.format(stringTable[55], this.currentStatus, mode));
								this.currentStatus = mode;
								
								writeLicenseFile(this.backupFile, this.currentStatus.getCode(), this.license.getLicenseString());
								
								if (flowFlag != 0) {
									str2 = Localizer.translate(stringTable[7]);
									JOptionPane.showMessageDialog(component, Localizer.translate(stringTable[9]), str2,
											JOptionPane.INFORMATION_MESSAGE, dialogIcon);
								}
							}
							else {
								str2 = Localizer.translate(stringTable[7]);
								JOptionPane.showMessageDialog(component, Localizer.translate(stringTable[9]), str2,
										JOptionPane.INFORMATION_MESSAGE, dialogIcon);
							}
						}
					}
					

					// Kept only as licenseContent; the license itself was already parsed from the
					// text above.
					if (this.dataFile.exists()) {

						this.licenseContent = stripHeader(FileUtils.readFileToString(this.dataFile));
					}
				}

				if (this.license == null) {
					setLicense(null);
					// Status is reset only when a mode had been requested; otherwise currentStatus
					// keeps the header mode and is published as it stands.
					if (this.requestedStatus != EdfMode.UNDEFINED) {
						this.requestedStatus = EdfMode.UNDEFINED;
						this.currentStatus = EdfMode.UNDEFINED;
					}
					setStatus(this.currentStatus);
				}
				if (this.license != null || flowFlag != 0) {
					setStatus(this.currentStatus);
					LicenseParser.applyLicense(this.license, this.autoActivateEnabled);
					setLicense(this.license);
				}
				return this.license;
			}
		}
		catch (IOException localIOException) {
			AppLog.logger.warn(localIOException);
		}

		// Reached when no text was read or an IOException occurred; the data file header gives the
		// mode and the rest is loaded with the default key. When the data file is missing, the
		// license field is returned as it stands.
		try {
			if (this.dataFile.exists()) {
				String str1 = FileUtils.readFileToString(this.dataFile);
				this.fileStatus = EdfMode.fromHeader(str1);
				this.currentStatus = this.fileStatus;
				this.licenseContent = stripHeader(str1);
				
				AppLog.logger.info(stringTable[43] + this.currentStatus.getCode() + stringTable[27] + this.dataFile);
				
				this.license = new LicenseParser(this.licenseContent, 3, LicenseParser.defaultKey, this.product).load();
				
				setStatus(this.currentStatus);
			}
			return this.license;
		}
		catch (IOException localIOException) {
			AppLog.logger.error(localIOException);
			return null;
		}
	}
	
	
	
	/**
	 * Sets all three mode fields to one value and sets licenseApplied, after which
	 * writeLicenseFile no longer writes anything.
	 */
	public void setLicenseAndStatus(License license, EdfMode status){
		this.license = license;
		this.requestedStatus = status;
		this.currentStatus = status;
		this.fileStatus = status;
		this.setStatus(status);

		this.licenseApplied = true;
	}
	
	
	
	
	
	private boolean licenseApplied;
	
	/**
	 * Overwrites the file with a header line from wrapContent followed by the license text without
	 * a trailing newline. Returns true on success or when licenseApplied is set; on IOException it
	 * logs, shows an error dialog owned by parentComponent and returns false.
	 */
	public boolean writeLicenseFile(File file, String header, String strLicense) {

		if (this.licenseApplied)
			return true;
		try (FileWriter localFileWriter = new FileWriter(file, false))
		{
			PrintWriter localPrintWriter = new PrintWriter(localFileWriter);
			localPrintWriter.println(wrapContent(header));

			localPrintWriter.print(strLicense);
			localPrintWriter.close();
			AppLog.logger.info(stringTable[29] + header + stringTable[4] + file.getAbsolutePath());
			return true;
		} catch (IOException localIOException) {
			AppLog.logger.error(stringTable[32] + header + stringTable[15] + file.getAbsolutePath());
			AppLog.logger.error(localIOException);
			String str = Localizer.translate(stringTable[20]) + "\n" + file.getAbsolutePath();
			JOptionPane.showMessageDialog(this.parentComponent, str, Localizer.translate(stringTable[47]),
					JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}
	
	/**
	 * Surrounds the status code with a prefix and suffix from the table to form the header line.
	 */
	public static String wrapContent(String status){
		return (stringTable[38] + status + stringTable[35]);
	}
	
	
	
	/**
	 * Returns the text between the prefix length and the first end marker after it; if the marker
	 * is missing, indexOf gives -1 and substring throws.
	 */
	public static String extractContent(String content){
		
		int i = stringTable[28].length();
		return content.substring(i, content.indexOf(stringTable[58], i));
	}
	
	/**
	 * Returns an empty string for null text, or for headed text with nothing after the last marker
	 * plus four characters. Otherwise secondaryFlag decides: when it is not zero the text after
	 * the header is returned, when it is zero the whole text.
	 */
	public String stripHeader(String strLicense){
		
		int flowFlag = Helpers.secondaryFlag();
		
		String partOfL = "";
		
		if (strLicense == null)
			return "";

		if(strLicense.startsWith(stringTable[10])){
			
			int i =strLicense.lastIndexOf(stringTable[2]);
			if(strLicense.length() <= i +4){
				return partOfL;
			}
			partOfL = strLicense.substring(i +4);
			if (flowFlag != 0)
				return partOfL;
		}
		
		partOfL  = strLicense;
			
		return partOfL;
	}
	
	
	private boolean forced = false;

	
	
	public boolean isForced() {
		return this.forced;
	}

	
	
	public void setForced(boolean paramBoolean) {
		this.forced = paramBoolean;
	}

	/**
	 * Plain values set by callers; getUserInfo does not read them but the license text instead.
	 */
	private String userFullName = null;
	private String userEmail = null;
	private String userCompany = null;
	private String userAddress = null;
	private String userCountry = null;

	
	
	public String getUserCompany() {
		return this.userCompany;
	}

	public void setUserCompany(String paramString) { this.userCompany = paramString; }


	public String getUserAddress(){
		return this.userAddress;
	}
	
	public void setUserAddress(String paramString){
		this.userAddress = paramString;
	}
	
	public String getUserCountry(){
		return this.userCountry;
	}
	
	public void setUserCountry(String paramString){
		this.userCountry = paramString;
	}
	
	public String getUserEmail() {
		return this.userEmail;
	} 

	public void setUserEmail(String paramString) {
		this.userEmail = paramString;
	}

	
	public String getUserFullName() {
		return this.userFullName;
	}

	
	public void setUserFullName(String paramString) {
		this.userFullName = paramString;
	}

	
	
	/**
	 * Returns an empty string when there is no license, no license text, a null field, or a field
	 * other than the three handled.
	 */
	public String getUserInfo(UserInfoField userInfoField) {
		if (this.license == null) {
			return "";
		}
		
		LicenseText localLicenseText = this.license.getLicenseText();
		if (localLicenseText == null) {
			return "";
		}
		
		switch (userInfoField) {
		
		case USER_NAME:
			return (localLicenseText.getUserFullName() != null ? localLicenseText.getUserFullName() : "");
			
		case USER_MAIL:
			return (localLicenseText.getUserEMail() != null ? localLicenseText.getUserEMail() : "");
			
		case USER_COMPANY:
			return (localLicenseText.getUserCompany() != null ? localLicenseText.getUserCompany() : "");
		}
		
		return "";
	}

	
	//Parses a license from the given text
	public License loadLicenseFromString(String lic) {
		// Resets the date check and the mode before parsing; the parsed license is returned but
		// not stored in this manager. Null input throws on trim.
		this.dateChecked = false;
		this.currentStatus = EdfMode.UNDEFINED;
		String str = lic.trim();
		return new LicenseParser(str, 3, LicenseParser.defaultKey, getProduct()).load();
	}

	
	
	//Tries to auto-activate the current license and stores the result
	
	public void activateLicense() {
		
		// Stores the library's answer in activation even when activation fails. On completion, or
		// when no activation is needed, the license's own mode replaces currentStatus if they
		// differ, the status is published, and the backup file gets the license string, or a table
		// placeholder when activation was not required.
		License localLicense = getLicense();
		
		if (localLicense != null) {
			
			License autoActivate = LicenseValidator.autoActivate(localLicense);
			this.activation = autoActivate;

			if ((autoActivate.isActivationCompleted()) || (!autoActivate.isActivationRequired())) {
				
				setLicense(autoActivate);
				EdfMode localEdfMode = LicenseParser.modeOf(autoActivate);
				if (localEdfMode != getCurrentStatus()) {
					AppLog.logger.error(stringTable[53] + getCurrentStatus().getCode()
							+ stringTable[56] + localEdfMode.getCode() + "");
					AppLog.logger.error(stringTable[49] + localEdfMode.getCode());
					setCurrentStatus(localEdfMode);
				}
				setStatus(getCurrentStatus());
				
				String licenseString=stringTable[13];
				if(autoActivate.isActivationCompleted()){
					licenseString=this.license.getLicenseString();
				}
				writeLicenseFile(getBackupFile(), getCurrentStatus().getCode(), licenseString);

				LicenseParser.applyLicense(this.license, this.autoActivateEnabled);
				
			}
		}
	}
	
	
	
	
/**
 * Filled once by the static initializer below; every message, marker and pattern in the class is
 * read from it by index.
 */
private static final String[] stringTable;
	
	
	// decodes the string table
	static {
		// Builds all 64 slots before the public tags, file suffix, build date pattern and icon
		// read their fixed slots; slots not produced are filled so no entry stays null.
		String[] stringArray = new String[64];
		int stringIndex = 0;

		String constMap = "";

		int length = constMap.length();
		int constIter = 27;
		int start = -1;
		int kMod = 29;
		boolean lastSource = false;

		for (;;) {
			if (constMap.isEmpty()) { java.util.Arrays.fill(stringArray, stringIndex, stringArray.length, ""); break; }
			start++;
			char[] temp = constMap.substring(start, start + constIter).toCharArray();
			int constSize = temp.length;
			int kIndex = 0;

			// each character is XOR-ed with the key and a mask chosen by its position
			do {
				int mask;
				switch (kIndex % 7) {
				case 0:
					mask = 9;
					break;
				case 1: 
					mask = 39;
					break;
				case 2:
					mask = 111;
					break;
				case 3:
					mask = 100;
					break;
				case 4: 
					mask = 30;
					break;
				case 5: 
					mask = 74;
					break;
				default: 
					mask = 15;
				}
				temp[kIndex] = ((char)(temp[kIndex] ^ (kMod ^ mask)));
				kIndex++;
			} while (kIndex < constSize);

			stringArray[(stringIndex++)] = new String(temp).intern();
			start += constIter;
			if (start < length) {
				constIter = constMap.charAt(start);
				continue;
			}
			if (lastSource)
				break;

			constMap = "";
			length = constMap.length();
			constIter = 11;
			start = -1;
			kMod = 4;
			lastSource = true;
		}
		stringTable = stringArray;
		// These assignments must follow the table's construction, since each reads a slot of it.
		versionTag = stringTable[30];
		tagPrefix = stringTable[52];
		tagSeparator = stringTable[3];
		tagSuffix = stringTable[60];
		licenseFileSuffix = stringTable[63];
		buildDatePattern = stringTable[18];
		

		// Loaded once at class initialization at size 24 and shown on the loadLicense dialogs.
		dialogIcon = IconLoader.loadIcon(stringTable[33], stringTable[5], 24);

	}
	
	
	//The library's answer to the last activation, kept also when it failed (Helpers.activate shows it)
	private License activation = null;

	public License getActivation() {
		return this.activation;
	}

	//Project licence fields (LicenseGuard)
	private String projectId = null;
	private String hardwareId = null;
	private String dnsName = null;
	private String keyString = null;
	/**
	 * Set by callers only; nothing in this class reads it.
	 */
	private boolean codeMatched = false;
	private String password = null;
	
	public String getProjectId() {
		return this.projectId;
	}
	
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	
	public String getHardwareId() {
		return this.hardwareId;
	}
	
	public void setHardwareId(String hardwareId) {
		this.hardwareId = hardwareId;
	}
	
	public String getDnsName() {
		return this.dnsName;
	}
	
	public void setDnsName(String dnsName) {
		this.dnsName = dnsName;
	}
	
	public void setKeyString(String keyString) {
		this.keyString = keyString;
	}
	
	public void setCodeMatched(boolean codeMatched) {
		this.codeMatched = codeMatched;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	//A project licence that carries a key is opened with a password
	public boolean isPasswordProtected() {
		// Only keyString decides the answer; the password itself is not checked here.
		return this.keyString != null;
	}
	
	/**
	 * Returns the same object as getLicense.
	 */
	public License getLicenseData() {
		return getLicense();
	}
	
}
