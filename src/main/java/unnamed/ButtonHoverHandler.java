package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows the typed password while the mouse is over the button of the password dialog. */
public class ButtonHoverHandler extends MouseAdapter {

	private final PasswordDialog dialog;
	private char echoChar;

	public ButtonHoverHandler(PasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		echoChar = dialog.passwordField.getEchoChar();
		dialog.passwordField.setEchoChar((char) 0);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		dialog.passwordField.setEchoChar(echoChar);
	}
}
