package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/** Brings the view settings dialog's tool window up to date when it gets the focus, and refreshes the views when it loses it. */
class FocusRefreshListener implements FocusListener {

	final ViewSettingsDialog dialog;
	private final Runnable refreshAction;
	private final Runnable syncAction;

	FocusRefreshListener(ViewSettingsDialog dialog, Runnable refreshAction, Runnable syncAction) {
		this.dialog = dialog;
		this.refreshAction = refreshAction;
		this.syncAction = syncAction;
	}

	@Override
	public void focusGained(FocusEvent e) {
		syncAction.run();
	}

	@Override
	public void focusLost(FocusEvent e) {
		refreshAction.run();
	}
}
