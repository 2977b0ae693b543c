package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Follows the main window's tab changes: the sync button's tooltip tells of the selected tab. */
public class TabChangeListener implements ChangeListener
{
	private final MainFrame frame;

	private OptionsDialog options;

	public TabChangeListener(MainFrame frame) {
		this.frame = frame;
	}

	/** Follows the tabs of the preferences dialog: the selected tab gets its marked icon. */
	public TabChangeListener(OptionsDialog options) {
		this.frame = null;
		this.options = options;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (options != null) {
			options.updateTabIcons();
			return;
		}
		if (frame.syncButton != null) {
			frame.syncButton.setToolTipText(frame.buildTabState());
		}
	}
}
