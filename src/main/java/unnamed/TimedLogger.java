package unnamed;

import annotations.Nullable;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

public class TimedLogger implements Reporter {
	@Nullable
	protected Details delegate;
	protected long startTime;
	private static final String[] strings;

	static {
		// decrypts the string table
		String[] result = new String[2];
		int count = 0;

		String encoded = "";
		int encodedLength = encoded.length();

		char chunk = '\u0011';

		int pos = -1;

		while (true) {
			if (encoded.isEmpty()) { java.util.Arrays.fill(result, count, result.length, ""); break; }
			int key = 83;
			pos++;

			char[] varr = encoded.substring(pos, pos + chunk).toCharArray();

			int start = 0;
			// chunks of at most one character are decoded before the length is checked
			boolean checkLength = varr.length > 1;
			while (!checkLength || start < varr.length) {
				int mask;
				switch (start % 7) {
				case 0:
					mask = 101;
					break;
				case 1:
					mask = 62;
					break;
				case 2:
					mask = 15;
					break;
				case 3:
					mask = 74;
					break;
				case 4:
					mask = 67;
					break;
				case 5:
					mask = 10;
					break;
				default:
					mask = 60;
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
			break;
		}
		strings = result;
	}


	public TimedLogger() {
		this(false);
	}

	public TimedLogger(boolean printUUID) {
		this(printUUID, null);
	}

	/** Creates a new logger and starts its timer.
	 * @param printUUID whether a {@link Details} delegate is created for this logger
	 * @param lead the lead text, if any, to log when creating this logger
	 */
	public TimedLogger(boolean printUUID, @Nullable String lead) {
		this(printUUID, lead, null);
	}

	/** Creates a new logger and starts its timer.
	 * @param printUUID whether a {@link Details} delegate is created for this logger
	 * @param lead1   a line to log when creating this logger, if any; may be {@code null}
	 * @param lead2   another line to log when creating this logger, if any; may be {@code null}
	 */
	public TimedLogger(boolean printUUID, @Nullable String lead1, @Nullable String lead2) {
		Counter[] coutners = Holder.getCounters();
		if (printUUID) {
			delegate = new Details();
		}

		if (lead1 != null) {
			AppLog.logger.info(lead1);
		}
		if (lead2 != null) {
			AppLog.logger.info(lead2);
		}
		this.resetStartTime();
		if (Counter.getFlag() != 0) {
			Holder.setCounters(new Counter[5]);
		}
	}

	@Override
	public void logInfo(@Nullable String message) {
		AppLog.logger.info(message);
	}

	@Override
	public void printSummary() {
		if (isEnabled()) {
			String lead = strings[0];
			System.out.print(lead + getDelegate().getSummary());
		}
	}

	@Override
	public void printProgress(Float progress) {

		if (progress >= 0) {
			String line = strings[1];
			System.out.print(String.format(line, progress));
		}

	}

	@Override
	public void logText(String message) {
		AppLog.logger.info(message);
	}

	@Override
	public void recordPair(String key, String lead) {
		if (delegate != null) {
			delegate.put(key, lead);
		}
	}

	@Override
	public void writeLine(String line) {}
	@Override
	public void setFlags(String[] args) {}
	@Override
	public void setVerbosity(int verbosity) {}
	@Override
	public Command getHandler() {
		return null;
	}
	@Override
	public void setOptions(String[] optionNames) {}
	@Override
	public Component createView(DisplayMode behavior) {
		return null;
	}
	@Override
	public String getPrefix() {
		return "";
	}
	@Override
	public AbstractButton createButton() {
		return null;
	}
	@Override
	public List<String> getHistory() {
		return null;
	}
	@Override
	public int getErrorCount() {
		return 0;
	}
	@Override
	public void addTag(String tag) {}
	@Override
	public void reset() {}

	@Override
	public void clearDelegate() {
		this.delegate = null;
	}

	@Override
	@Nullable
	public Details getDelegate() {
		return delegate;
	}

	@Override
	public final void resetStartTime() {
		this.startTime = System.currentTimeMillis();
	}

	@Override
	public long getStartTime() {
		return startTime;
	}

	@Override
	public long getElapsedTime() {
		return System.currentTimeMillis() - startTime;
	}
}
