package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes the feature table frame as its Cancel button does. */
public class WindowCloseListener extends WindowAdapter {

	private final ColumnExportFrame frame;

	public WindowCloseListener(ColumnExportFrame frame) {
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		frame.dismiss();
	}
}
