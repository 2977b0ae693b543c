package unnamed;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Path;

/** A click on the folder of the info box opens it in the desktop's file manager. */
class FolderOpenListener extends MouseAdapter {
	private final InfoDialog dialog;
	final Path path;

	FolderOpenListener(InfoDialog dialog, Path path) {
		this.dialog = dialog;
		this.path = path;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(path.toFile());
			}
		} catch (IOException | IllegalArgumentException ex) {
			AppLog.logger.error(AppLog.stackTrace(ex));
		}
	}
}
