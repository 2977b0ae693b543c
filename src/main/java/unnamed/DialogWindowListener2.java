package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the window of the password dialog cancels it, as Esc does: no password. */
public class DialogWindowListener2 extends WindowAdapter {

	private final PasswordDialog dialog;

	private OptionsDialog options;

	public DialogWindowListener2(PasswordDialog dialog) {
		this.dialog = dialog;
	}

	/** Closing the preferences dialog's window asks, as Esc does, whether to keep the changes. */
	public DialogWindowListener2(OptionsDialog options) {
		this.dialog = null;
		this.options = options;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		if (options != null) {
			options.requestClose();
			return;
		}
		dialog.escapeListener.actionPerformed(null);
	}
}
