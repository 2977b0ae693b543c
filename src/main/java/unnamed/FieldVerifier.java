package unnamed;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/** Checks the fields of the image import dialog when they lose the focus: the start button follows them. */
public class FieldVerifier extends InputVerifier {

	private final ImageImportDialog owner;

	public FieldVerifier(ImageImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean verify(JComponent input) {
		owner.updateStartEnabled();
		return true;
	}
}
