package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Refreshes the main window's calendars to the document's dates. */
class RefreshAction extends AbstractAction {

	final MainFrame frame;

	RefreshAction(MainFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.frame.refreshCalendars();
	}
}
