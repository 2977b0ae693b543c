package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Path;

/** Hands files and folders to the desktop. */
public class Measure2 {

	final String title;
	final Class<?> type;

	/** A title given to a value of that type. */
	public Measure2(String title, Class<?> type) {
		this.title = title;
		this.type = type;
	}

	/** Opens the path with the desktop's program for it (a folder in the file browser); without a desktop, nothing opens. */
	public static void measure(Path path) {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			AppLog.logger.debug(String.valueOf(path));
			return;
		}
		try {
			Desktop.getDesktop().open(path.toFile());
		} catch (IOException | IllegalArgumentException e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
	}

	public static void open(java.io.File file) {
		measure(file.toPath());
	}

	/** Opens the address in the desktop's browser; without a browser or an address, nothing opens. */
	public static void open(java.net.URI uri) {
		if (uri == null || !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			AppLog.logger.debug(String.valueOf(uri));
			return;
		}
		try {
			Desktop.getDesktop().browse(uri);
		} catch (IOException e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
	}

	/** The address as a URI; a malformed one gives null when {@code lenient}, else an IllegalArgumentException. */
	public static java.net.URI toUri(String url, boolean lenient) {
		try {
			return new java.net.URI(url);
		} catch (java.net.URISyntaxException e) {
			if (!lenient) {
				throw new IllegalArgumentException(e);
			}
			AppLog.logger.warn(e.getMessage());
			return null;
		}
	}

	/** After a publish the target folder is handed to the desktop, as {@link #measure(Path)} does. */
	public static void cleanup(Path path) {
		measure(path);
	}
}
