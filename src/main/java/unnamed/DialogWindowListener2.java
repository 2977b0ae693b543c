package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the window of the password dialog cancels it, as Esc does: no password. */
public class DialogWindowListener2 extends WindowAdapter {

	private final PasswordDialog dialog;

	public DialogWindowListener2(PasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.escapeListener.actionPerformed(null);
	}
}
