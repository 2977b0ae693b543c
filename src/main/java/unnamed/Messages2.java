package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Messages the program shows in a box. */
public final class Messages2 {

	private Messages2() {
	}

	/** The text of the key in the user's language. */
	public static String get(String key) {
		return Messages.get(key);
	}

	/** Tells the user that no edition of the licence is chosen yet. */
	public static void showLicenseHint(Component parent) {
		JOptionPane.showMessageDialog(parent, EdfMode.UNDEFINED.getCode(), null, JOptionPane.INFORMATION_MESSAGE);
	}
}
