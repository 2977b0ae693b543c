package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Selects the text of the key field when it gets the focus, so that typing replaces it. */
public class KeyFieldFocusListener extends FocusAdapter {

	private final ServerKeyDialog dialog;

	public KeyFieldFocusListener(ServerKeyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void focusGained(FocusEvent e) {
		dialog.keyField.selectAll();
	}
}
