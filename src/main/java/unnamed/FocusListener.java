package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Scans the import folder again when the import dialog gets the focus back. */
class FocusListener implements WindowFocusListener {

	final ImportDialog target;

	FocusListener(ImportDialog target) {
		this.target = target;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		target.runImport();
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
	}
}
