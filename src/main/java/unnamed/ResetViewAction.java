package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Resets the calendar view: not expanded, at the document's current time. */
class ResetViewAction extends AbstractAction {

	final MainFrame frame;
	private final MainFrame owner;

	ResetViewAction(MainFrame frame, String name, MainFrame owner) {
		super(name);
		this.frame = frame;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.frame.controller.setExpanded(false);
		this.frame.onTimeReset(new EventData());
		this.owner.repaint();
	}
}
