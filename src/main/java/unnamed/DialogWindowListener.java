package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/** Closing the window of the activation dialog or the key dialog closes it as its close or cancel button does. */
public class DialogWindowListener extends WindowAdapter {

	private final JDialog dialog;

	public DialogWindowListener(JDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		if (dialog instanceof ActivationDialog)
			((ActivationDialog) dialog).closeDialog();
		else if (dialog instanceof ServerKeyDialog)
			((ServerKeyDialog) dialog).cancel();
	}
}
