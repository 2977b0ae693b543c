/*
 * Decides whether the program may run under a language's license. The window constructor finds a
 * license file in the language's folder and loads it through loadLicense, which parses it and
 * builds a LicenseManager2. It then checks the project id, validation status, expiry date,
 * hardware id against the disk serial, DNS name against the host name, and an optional password.
 * Each failed check shows a dialog and returns early. All message text and the file filter come
 * from a string table filled once in the static initializer.
 */
package unnamed;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.ValidationStatus;

import d.e_2;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class LicenseGuard {
	
	/**
	 * Starts false, and only the final statement of the window constructor sets it true. The
	 * file-only constructor never changes it.
	 */
	private boolean valid = false;
	private LicenseManager2 license;
	public static final boolean DEBUG = false;

	/**
	 * Warn user that license will expire soon if the expiry date is within this
	 * many days of now.
	 */
	private final long warningDays = 10;

	/**
	 * Passed to both the parser and the manager, so every license is read as this one type.
	 */
	private static final LicenceType PROJECT_TYPE = LicenceType.MYSURVEYPROJECT;

	/**
	 * Built in the static block from the string table; findLicenseFile uses it to select license
	 * files.
	 */
	public static final Formatter LICENSE_FILTER;

	/**
	 * Indexed by fixed positions throughout the class and assigned once in the static block, which
	 * must finish before any method here runs.
	 */
	private static final String[] strings;

	public boolean isValid() {
		return valid;
	}

	private void setValid(boolean valid) {
		this.valid = valid;
	}

	public LicenseManager2 getLicense() {
		return license;
	}

	public void setLicense(LicenseManager2 license) {
		this.license = license;
	}

	public LicenseGuard(Window parent, AppEnvironment environment, Language lang) {

		// Dialogs below need an owner, so a fresh JFrame is used when none is given.
		if (parent == null) {
			parent = new JFrame();
		}

		setValid(false);

		File licFile;

		String title, msg;
		// Languages that need no license skip every check and fall through to setValid(true).
		if (lang.requiresLicense()) {

			Path langPath = lang.getLicenseFolder();
			licFile = findLicenseFile(langPath.toFile());
			if (licFile == null) {
				msg = strings[7] + strings[32] + langPath + strings[11] + strings[16];
				title = strings[45];
				JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE, ResourceLocator.getIcon());
				return;
			}

			// loadLicense has already shown its own error dialog, so a null result returns without
			// another message.
			license = loadLicense(parent, licFile);
			if (license == null)
				return;

			/* Validate license */

			if (license.getProjectId() == null || !license.getProjectId().equals(lang.getProjectId())) {

				msg = strings[17] + strings[0] + (license.getProjectId() == null ? strings[43] : license.getProjectId() + strings[41]);
				title = strings[44];
				JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE, ResourceLocator.getIcon());
				return;
			}

			/* Check the license is valid and not expired */

			License kc = license.getLicenseData();
			// A missing expiry date fails here, before daysBetween below would need it.
			if (kc.getLicenseText() == null || kc.getLicenseText().getLicenseExpireDate() == null) {
				msg = strings[15] + strings[9];
				title = strings[27];
				JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE, ResourceLocator.getIcon());
				return;
			}

			long licenseID = kc.getLicenseText().getLicenseID();
			if (!kc.getValidationStatus().equals(ValidationStatus.LICENSE_VALID)) {
				msg = strings[20] + licenseID + strings[25] + strings[34] + strings[34] + strings[10];
				title = strings[21];
				JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE, ResourceLocator.getIcon());
				return;
			}

			Date ed = kc.getLicenseText().getLicenseExpireDate();
			int daysToGo = daysBetween(new Date(), ed);
			// With warningDays 10, 5 days left shows a warning and carries on, -1 stops with an
			// error, and 11 shows nothing.
			if (daysToGo <= warningDays) {
				if (daysToGo < 0) {
					msg = strings[31] + licenseID + strings[1] + strings[34] + strings[34] + strings[13];
					title = strings[37];
					JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE, ResourceLocator.getIcon());
					return;
				} else {
					// This branch is only a warning, so execution continues to the hardware and
					// DNS checks.
					msg = strings[8] + licenseID + strings[38] + strings[34] + strings[34]
							+ (daysToGo == 1 ? strings[24] : strings[19] + daysToGo + strings[30] + strings[34]);
					title = strings[36];
					JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.WARNING_MESSAGE, ResourceLocator.getIcon());
				}
			}

			if (license.getHardwareId() != null && !license.getHardwareId().equals("")) {
				// A null or empty hardware id skips the check entirely, and an id equal to
				// strings[2] skips only the disk comparison.
				if (license.getHardwareId().equals(strings[2]) == false) {
					/* Hardware id must match the serial of the disk holding the data */
					String propVal = getDiskSerial(lang.getLocationPath());
					// A null serial, as getDiskSerial returns for network paths or read errors,
					// fails the check.
					if (propVal == null || license.getHardwareId().equals(propVal) == false) {
						msg = strings[29] + strings[22];
						title = strings[35];
						JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE, ResourceLocator.getIcon());
						return;
					}
				}
			}

			if (license.getDnsName() != null && !license.getDnsName().equals("")) {
				if (license.getDnsName().equals(strings[4]) == false) {
					String nameVal = license.getDnsName();
					String nameProp = environment.getHostName();
					// A null host name becomes empty so the case-insensitive comparison can run,
					// and it then fails against any non-empty DNS name.
					String p2 = (nameProp == null ? "" : nameProp);
					if (nameVal.equalsIgnoreCase(p2) == false) {
						msg = strings[28] + strings[3];
						title = strings[5];
						JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE, ResourceLocator.getIcon());
						return;
					}
				}
			}

			/* License needs a password from the user */

			if (license.isPasswordProtected()) {
				// Cancelling or entering nothing returns with valid still false.
				String password = new PasswordDialog(parent).showDialog();
				if (password == null || password.equals(""))
					return;
				// The password is only stored on the manager; no check of it happens here.
				license.setPassword(password);
			}

		}

		setValid(true);
	}

	/**
	 * Only loads the license with no dialog owner; no checks run and valid stays false.
	 */
	public LicenseGuard(File licenseFile) {
		valid = false;
		license = loadLicense(null, licenseFile);

	}

	public int daysBetween(Date d1, Date d2) {
		// Divides the millisecond difference by one day as a double and rounds up, so 1.2 days
		// gives 2. An expiry 1.5 days past gives ceil(-1.5) = -1, while 0.5 days past gives 0 and
		// is not yet treated as expired.
		return (int) Math.ceil((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24d));
	}

	private static File findLicenseFile(File folderOrFile) {
		File licFile;
		List<File> files = DirectoryPaths.listFiles(folderOrFile, LICENSE_FILTER, false);
		// An empty listing gives null, and otherwise the first listed file is used.
		licFile = (files.isEmpty() ? null : files.get(0));
		return licFile;
	}

	/**
	 * Loads the license file and builds its manager. Shows an error and
	 * returns null if the file cannot be used.
	 */
	public static LicenseManager2 loadLicense(Component parent, File licFile) {
		License myLic = null;
		String licCode;
		if (licFile != null) {
			// This default remains when parsing yields null, so a null result is reported through
			// the failure dialog.
			String validationMessage = strings[14];
			try {
				String licenseText = FileUtils.readFileToString(licFile);
				LicenseParser parser = new LicenseParser(licenseText, PROJECT_TYPE);
				myLic = parser.parse();

				if (myLic != null) {
					ActivationStatus act = myLic.getActivationStatus();
					validationMessage = act.toString();
				}
				// Only these two activation states are accepted, compared through their toString
				// text.
				if (validationMessage.equals(ActivationStatus.ACTIVATION_COMPLETED.toString()) || validationMessage.equals(ActivationStatus.ACTIVATION_NOT_REQUIRED.toString())) {
					/* License is OK - Go ahead */
				} else {
					/* License no good */
					String msg = strings[33] + validationMessage + strings[34];
					JOptionPane.showMessageDialog(parent, msg, strings[12], JOptionPane.ERROR_MESSAGE);
					return null;
				}
			} catch (IOException ioe) {
				String msg = strings[26];
				JOptionPane.showMessageDialog(parent, msg, strings[42], JOptionPane.ERROR_MESSAGE);
				return null;
			} catch (Exception ex) {
				String msg = strings[46] + AppLog.describe(ex);
				JOptionPane.showMessageDialog(parent, msg, strings[18], JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}

		String key2;
		String licHW;
		String licDns;

		// Each field is looked up by its enum constant's name.
		String key1 = LicenseParser.getValue(myLic, LicenseField.PROJECTID.name());

		licCode = LicenseParser.getValue(myLic, LicenseField.LICCODE.name());

		licDns = LicenseParser.getValue(myLic, LicenseField.LICDNS.name());

		licHW = LicenseParser.getValue(myLic, LicenseField.LICHWID.name());

		key2 = LicenseParser.getValue(myLic, LicenseField.KEYSTRING.name());

		myLic.getValidationStatus().toString();

		LicenseManager2 lm2 = null;
		// A manager is built only when the license has text; otherwise null is returned.
		if (myLic.getLicenseText() != null) {

			lm2 = new LicenseManager2(PROJECT_TYPE, myLic, licFile);

			lm2.setProjectId(key1);
			// The code counts as matched when it equals either of two table entries, ignoring
			// case.
			lm2.setCodeMatched((licCode.equalsIgnoreCase(strings[6]) || licCode.equalsIgnoreCase(strings[23])
					? true
					: false));

			// Absent hardware and DNS values are left unset, and the constructor skips those
			// checks when they are null or empty.
			if (licHW != null)
				lm2.setHardwareId(licHW);

			if (licDns != null) {
				lm2.setDnsName(licDns);
			}

			lm2.setKeyString(padKey(key2));

		}

		// The parsed license is marked inactive after its fields are copied, whether or not a
		// manager was built.
		LicenseParser.setActive(myLic, false);
		return lm2;
	}

	/**
	 * Pads a key to a length of 44 characters.
	 */
	static public String padKey(String key) {
		// A null key is returned unchanged.
		if (key == null)
			return key;
		while (key.length() < 8 * 5 + 4) {
			key += "";
		}
		return key;
	}

	/**
	 * Reads the serial number of the volume holding the path as upper case
	 * hex of at least 8 characters, or null if it cannot be read.
	 */
	public static @e_2 String getDiskSerial(Path path) {
		String serial = null;
		try {
			// Network paths never yield a serial, so hardware-locked licenses fail on them.
			if (Checks.isNetworkPath(path))
				return null;
			else {
				// The serial is read from the store of the path's root volume.
				FileStore fileStore = Files.getFileStore(path.getRoot());
				if (fileStore == null)
					return null;

				/* The returned string is a base-10 string. Convert to hex */
				String serialNumber = fileStore.getAttribute(strings[39]).toString();
				if (serialNumber == null)
					return null;

				// Parses the decimal text as an int and writes it as upper-case hex, so
				// "305419896" becomes "12345678".
				serial = Integer.toHexString(Integer.parseInt(serialNumber.trim())).toUpperCase();
				while (serial.length() < 8)
					serial = "" + serial;
				return serial;
			}
		} catch (IOException ex) {
			AppLog.logger.error(ex);
			return null;
		}
	}

	/* Decodes the string table */
	static {
		// Entries are cut from data in chunks. The length of each following chunk is read from the
		// character just after the previous one, and the pre-increment of pos skips that
		// character. When data is empty, the remaining slots are filled and the loop ends.
		String[] decoded = new String[47];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 44;
		int pos = -1;
		int xorBase = 100;
		boolean secondPart = false;
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
			String chunk = data.substring(++pos, pos + chunkLength);
			char[] chars = chunk.toCharArray();
			int j = 0;
			do {
				int key;
				switch (j % 7) {
				case 0:
					key = 1;
					break;
				case 1:
					key = 2;
					break;
				case 2:
					key = 121;
					break;
				case 3:
					key = 86;
					break;
				case 4:
					key = 125;
					break;
				case 5:
					key = 73;
					break;
				default:
					key = 27;
					break;
				}
				// The mask is xorBase XOR a key chosen by index mod 7, so the pattern repeats
				// every seven characters within a chunk.
				chars[j] = (char) (chars[j] ^ (xorBase ^ key));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			// After the second data block is exhausted the loop ends. Until then, a new block is
			// loaded with its own starting chunk length and xorBase.
			if (secondPart) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = 36;
			pos = -1;
			xorBase = 88;
			secondPart = true;
		}
		strings = decoded;
		// Built last because it needs strings[40] from the completed table.
		LICENSE_FILTER = new DefaultFormatter(strings[40]);
	}
}
