package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Path;

/** Hands files and folders to the desktop. */
public class Measure2 {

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

	/** After a publish the target folder is handed to the desktop, as {@link #measure(Path)} does. */
	public static void cleanup(Path path) {
		measure(path);
	}
}
