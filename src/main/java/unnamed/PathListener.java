package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Follows the image path of the image import dialog: the start button follows it. */
public class PathListener implements DocumentListener {

	private final ImageImportDialog owner;

	public PathListener(ImageImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		owner.updateStartEnabled();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		owner.updateStartEnabled();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		owner.updateStartEnabled();
	}
}
