package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the path picker's window closes it as its discard button does, asking first when there are unsaved changes. */
public class CloseListener extends WindowAdapter {

	private final PathPickerDialog dialog;

	public CloseListener(PathPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.saveWithPrompt();
	}
}
