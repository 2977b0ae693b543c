package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Fills the activation dialog with the licence's state, and fits its size, each time it is shown. */
public class DialogResizeListener extends ComponentAdapter {

	private final ActivationDialog dialog;

	public DialogResizeListener(ActivationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		dialog.refresh();
	}
}
