package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComponent;

/** Hands the files dropped on a button or a field to a consumer. */
public class ButtonBinder extends DropTargetAdapter {

	private final Consumer<File[]> consumer;

	public ButtonBinder(JButton button, Consumer<File[]> consumer) {
		this.consumer = consumer;
		new DropTarget(button, DnDConstants.ACTION_COPY, this);
	}

	/** Hands the path of the first file dropped on the component, as if it were typed. */
	public ButtonBinder(JComponent component, Consumer<String> consumer) {
		this.consumer = files -> {
			if (files.length > 0)
				consumer.accept(files[0].getPath());
		};
		new DropTarget(component, DnDConstants.ACTION_COPY, this);
	}

	@Override
	public void drop(DropTargetDropEvent event) {
		event.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			consumer.accept(files.toArray(new File[0]));
			event.dropComplete(true);
		} catch (UnsupportedFlavorException | IOException e) {
			AppLog.logger.warn(AppLog.stackTrace(e));
			event.dropComplete(false);
		}
	}
}
