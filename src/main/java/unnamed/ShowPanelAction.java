/*
 * Swing action that makes the frame's updater visible and then asks the frame to refresh its
 * calendars, in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowPanelAction extends AbstractAction {

	final MainFrame frame;

	ShowPanelAction(MainFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.frame.updater.setVisible(true);
		this.frame.refreshCalendars();
	}
}
