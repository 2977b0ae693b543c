package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the window of the edition chooser cancels it: the edition it was opened with stays. */
public class DialogCloseListener extends WindowAdapter {

	private final ActivationWizard wizard;

	public DialogCloseListener(ActivationWizard wizard, EdfMode mode) {
		this.wizard = wizard;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		wizard.cancel();
	}
}
