package unnamed;

import javax.swing.JDialog;

/** The activation request form for a Cryptlex licence: the contact form {@link ContactDialog}. */
public class CryptlexActivationForm extends ContactDialog {

	private static final long serialVersionUID = 1L;

	public CryptlexActivationForm(JDialog parent, boolean activation, String divName, String sourceName, Helpers helpers) {
		super(parent, activation, divName, sourceName, helpers);
	}
}
