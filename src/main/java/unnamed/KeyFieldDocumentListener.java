/*
 * Enables the key dialog's confirm button only while the key field holds more than whitespace,
 * checked again after every insert, removal or attribute change.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Enables the OK button of the key dialog while a key is typed. */
public class KeyFieldDocumentListener implements DocumentListener {

	private final ServerKeyDialog dialog;

	public KeyFieldDocumentListener(ServerKeyDialog dialog) {
		this.dialog = dialog;
	}

	private void update() {
		// Skipped while the dialog has no confirm button.
		if (dialog.confirmButton != null)
			dialog.confirmButton.setEnabled(!dialog.keyField.getText().trim().isEmpty());
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		update();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		update();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		update();
	}
}
