package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Scans the import folder again when the name prefix of the import dialog is edited. */
class PrefixDocumentListener implements DocumentListener {

	final ImportDialog target;

	PrefixDocumentListener(ImportDialog target) {
		this.target = target;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		target.runImport();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		target.runImport();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		target.runImport();
	}
}
