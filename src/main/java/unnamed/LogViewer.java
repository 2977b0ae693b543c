package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

public class LogViewer {
	private static final Path logPath;
	private static String[] decodedStrings;
	private static final String[] strings;

	static {
		// decrypts the string table in two passes with different keys
		String[] result = new String[17];
		int count = 0;

		String[] buffer = new String[5];
		String encoded = "";
		int encodedLength = encoded.length();

		char chunk = 'A';
		setDecodedStrings(buffer);

		int pos = -1;
		int key = 121;
		boolean secondPass = false;

		while (true) {
			if (encoded.isEmpty()) { java.util.Arrays.fill(result, count, result.length, ""); break; }
			pos++;
			char[] varr = encoded.substring(pos, pos + chunk).toCharArray();

			int start = 0;
			// chunks of at most one character are decoded before the length is checked
			boolean checkLength = varr.length > 1;
			while (!checkLength || start < varr.length) {
				int mask;
				switch (start % 7) {
				case 0:
					mask = 17;
					break;
				case 1:
					mask = 60;
					break;
				case 2:
					mask = 29;
					break;
				case 3:
					mask = 43;
					break;
				case 4:
					mask = 4;
					break;
				case 5:
					mask = 24;
					break;
				default:
					mask = 24;
					break;
				}
				varr[start] = (char) (varr[start] ^ (key ^ mask));
				start++;
				checkLength = true;
			}

			result[count++] = new String(varr).intern();
			if ((pos += chunk) < encodedLength) {
				chunk = encoded.charAt(pos);
				continue;
			}
			if (secondPass) {
				break;
			}
			encoded = "";
			encodedLength = encoded.length();
			chunk = '\u000f';
			pos = -1;
			key = 80;
			secondPass = true;
		}
		strings = result;
		logPath = Paths.get(strings[15]);
	}

	/**
	 * @param log the log to display, may be {@code null} in which case an error is logged instead
	 */
	public static void showFile(Path log, AppSettings settings) {
		final LogViewer viewer = new LogViewer();
		viewer.showContents(log, settings);

		if (Counter.getValue() == 0) {
			setDecodedStrings(new String[4]);
		}
	}

	private void confirmExit(JDialog dialog) {
		if (JOptionPane.showOptionDialog(dialog,
			Messages.get(strings[10], new Object[0]), Messages.get(strings[2], new Object[0]), JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION) {
			System.exit(-2);
		}
	}

	private void recordDate(Date date, AppSettings settings) {
		if (settings != null) {
			settings.setLogDate(AppEnvironment.getDateFormat().format(date));
		}
	}

	public static Path findLogFile(AppSettings settings) {

		String[] originalStringsObj = getDecodedStrings();

		File log;
		if (Platform.isStandalone()) {
			log = logPath.toFile();
		} else {
			log = new File(String.valueOf(settings.getWorkingDir()) + logPath.toString());
		}

		String logLocationPrefix = strings[14];

		AppLog.logger.info(logLocationPrefix + log.toString());

		if (log.isDirectory()) {
			File[] files = log.listFiles();
			int length = files.length;
			int index = 0;
			// without the string table the first entry is read before the bounds check
			boolean checkBounds = true;
			if (originalStringsObj == null) {
				int value = Counter.getValue();
				value++;
				Counter.setValue(value);
				checkBounds = false;
			}

			while (!checkBounds || index < length) {
				File f = files[index];
				if (settings != null && f.getName().contains(AppSettings.getRecentLogName())) {
					return f.toPath();
				}
				index++;
				checkBounds = true;
			}
		}

		AppLog.logger.error(logPath + strings[0]);
		String messageInNonEncryptForm = Messages.get(strings[9], new Object[0]);

		JDialog noFile = //
		new JOptionPane(messageInNonEncryptForm, JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION, null,
				new String[] { strings[16] }, null)
		.createDialog(Messages.get(strings[5], new Object[0]));

		noFile.setModal(true);

		noFile.setVisible(true);

		noFile.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		return null;
	}

	private void showContents(Path file, AppSettings settings) {

		String[] originalStringsObj = getDecodedStrings();

		if (file == null) {
			String message = strings[8];
			AppLog.logger.error(message);
			return;
		}

		JTextPane textPane = new JTextPane();
		String logViewerContentType = strings[11];
		textPane.setContentType(logViewerContentType);
		int style = Font.PLAIN;

		String logViewerFont = strings[7];
		textPane.setFont(new Font(logViewerFont, style, 15));

		textPane.setEditable(false);

		textPane.setText(FileText.read(file));

		JScrollPane scrollPane = new JScrollPane(textPane);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setPreferredSize(new Dimension(400, 300));

		String iconPath = strings[6];

		AtomicBoolean str = new AtomicBoolean(false);

		String buttonExitText = strings[3];

		JButton exit = new JButton(Messages.get(buttonExitText, new Object[0]));
		String buttonExitIcon = strings[1];
		exit.setIcon(IconLoader.load(iconPath, buttonExitIcon, 16));

		JButton ok = new JButton(Messages.get(strings[13], new Object[0]));
		String buttonOKIcon = strings[12];
		ok.setIcon(IconLoader.load(iconPath, buttonOKIcon, 16));

		JOptionPane optionPane = new JOptionPane(scrollPane, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION, null, new Object[] { ok, exit }, null);

		JDialog dialog = optionPane.createDialog(null,
				Messages.get(strings[4], new Object[0]));

		exit.addActionListener((ActionEvent event) -> {
			confirmExit(dialog);
		});
		ok.addActionListener((ActionEvent event) -> {
			Date date = AppEnvironment.getLogDate(file);
			if (date != null) {
				recordDate(date, settings);
			}
			str.set(true);
			dialog.setVisible(false);
		});
		dialog.setAutoRequestFocus(false);

		// the dialog is shown again until the ok button was used
		boolean checkFirst = originalStringsObj != null;
		while (!checkFirst || !str.get()) {
			dialog.setVisible(true);
			dialog.toFront();
			dialog.setPreferredSize(new Dimension(400, 400));
			checkFirst = true;
		}
	}

	public static void setDecodedStrings(String[] decodedStrings) {
		LogViewer.decodedStrings = decodedStrings;
	}

	public static String[] getDecodedStrings() {
		return decodedStrings;
	}

}
