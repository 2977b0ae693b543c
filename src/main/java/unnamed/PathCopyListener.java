package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

/** A click on the abstract's path in the info box copies the path to the clipboard. */
class PathCopyListener extends MouseAdapter {
	private final InfoDialog dialog;
	final Path path;

	PathCopyListener(InfoDialog dialog, Path path) {
		this.dialog = dialog;
		this.path = path;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(path.toString()), null);
	}
}
