package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/** Reads the system clipboard. */
public final class ClipboardUtil {

	private ClipboardUtil() {
	}

	/** The clipboard's content in the given flavor, or null when it holds none or cannot be read. */
	public static Object read(DataFlavor flavor) {
		try {
			return Toolkit.getDefaultToolkit().getSystemClipboard().getData(flavor);
		} catch (UnsupportedFlavorException | IOException | IllegalStateException e) {
			AppLog.logger.debug(AppLog.format(e));
			return null;
		}
	}
}
