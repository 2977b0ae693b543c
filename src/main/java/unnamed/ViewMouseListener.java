package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

/**
 * Clicks in the path picker's tree: a click shows the entry picked, a double click with an accept button accepts it.
 * The tree is the session's, shown by each picker in turn, so only the picker that is shown takes the click.
 */
public class ViewMouseListener extends MouseAdapter {

	private final PathPickerDialog dialog;

	public ViewMouseListener(PathPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!dialog.isShowing()) {
			return;
		}
		dialog.propertyChange(new PropertyChangeEvent(e.getSource(), null, null, null));
		if (e.getClickCount() == 2 && dialog.hasOptions()) {
			dialog.acceptAndClose();
		}
	}
}
