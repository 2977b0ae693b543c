/*
 * Accepts a drop on the image import dialog as a copy, reads the dropped file list and hands the
 * first file's path to the owner's loadImage; any exception is logged and the drop reported as
 * failed.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/** Takes an image file dropped on the image import dialog and loads it. */
public class DropHandler extends DropTarget {

	private static final long serialVersionUID = 1L;

	private final ImageImportDialog owner;

	public DropHandler(ImageImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public synchronized void drop(DropTargetDropEvent event) {
		try {
			event.acceptDrop(DnDConstants.ACTION_COPY);
			List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			// An empty list still completes the drop as a success; files after the first are
			// ignored.
			if (!files.isEmpty()) {
				owner.loadImage(((File) files.get(0)).toPath());
			}
			event.dropComplete(true);
		} catch (Exception e) {
			AppLog.logger.error(AppLog.stackTrace(e));
			event.dropComplete(false);
		}
	}
}
