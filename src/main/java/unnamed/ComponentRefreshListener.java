package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JRadioButtonMenuItem;

/** Brings the view settings dialog's tool window up to date when it is shown; when it is hidden, keeps the colour mode chosen and refreshes the views. */
class ComponentRefreshListener extends ComponentAdapter {

	final ViewSettingsDialog dialog;
	private final Runnable refreshAction;
	private final Runnable syncAction;
	private final JRadioButtonMenuItem monoItem;
	private final JRadioButtonMenuItem rgbItem;
	private final FlagHolder holder;

	ComponentRefreshListener(ViewSettingsDialog dialog, Runnable refreshAction, Runnable syncAction,
			JRadioButtonMenuItem monoItem, JRadioButtonMenuItem rgbItem, FlagHolder holder) {
		this.dialog = dialog;
		this.refreshAction = refreshAction;
		this.syncAction = syncAction;
		this.monoItem = monoItem;
		this.rgbItem = rgbItem;
		this.holder = holder;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		syncAction.run();
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		if (monoItem.isSelected() || rgbItem.isSelected()) {
			holder.flag = monoItem.isSelected();
		}
		refreshAction.run();
	}
}
