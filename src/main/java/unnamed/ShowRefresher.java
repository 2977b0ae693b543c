/*
 * Reloads a SettingsDialog2's settings each time the component it listens to becomes visible;
 * hiding it does nothing.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShowRefresher extends ComponentAdapter {

	final SettingsDialog2 target;

	ShowRefresher(SettingsDialog2 target) {
		this.target = target;
	}

	@Override
	public void componentShown(ComponentEvent e) {

		target.loadSettings();

	}

	@Override
	public void componentHidden(ComponentEvent e) {

	}

}
