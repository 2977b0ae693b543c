package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Follows the main window's tab changes: the sync button's tooltip tells of the selected tab. */
public class TabChangeListener implements ChangeListener
{
	private final MainFrame frame;

	public TabChangeListener(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (frame.syncButton != null) {
			frame.syncButton.setToolTipText(frame.buildTabState());
		}
	}
}
