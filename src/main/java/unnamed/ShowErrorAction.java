/*
 * Opens a modal error dialog with the translated message of the key when the button is pressed.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/** The action of a button that shows an error message. */
public class ShowErrorAction implements ActionListener {

	private final Handler owner;

	private final String key;

	public ShowErrorAction(Handler owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A source that is not a component gives a null parent, so the dialog is placed by the
		// default frame.
		Component parent = e.getSource() instanceof Component ? (Component) e.getSource() : null;
		JOptionPane.showMessageDialog(parent, Messages.get(key), null, JOptionPane.ERROR_MESSAGE);
	}
}
