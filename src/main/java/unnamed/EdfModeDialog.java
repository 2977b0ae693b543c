package unnamed;

import javax.swing.JDialog;

/** The edition dialog that the activation dialog opens: the edition chooser {@link ActivationWizard}. */
public class EdfModeDialog extends ActivationWizard {

	private static final long serialVersionUID = 1L;

	public EdfModeDialog(JDialog owner, EdfMode mode) {
		super(owner, mode);
	}
}
