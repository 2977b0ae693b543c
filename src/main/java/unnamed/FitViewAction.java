package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Fits the calendar view to the document: from its first to its last date. */
class FitViewAction extends AbstractAction {

	final MainFrame frame;
	private final MainFrame owner;

	FitViewAction(MainFrame frame, String name, MainFrame owner) {
		super(name);
		this.frame = frame;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Layout.viewFrom = this.frame.controller.getFirstDate().getTime();
		Layout.viewTo = this.frame.controller.getLastDate().getTime();
		this.frame.controller.applyView(Layout.viewFrom, Layout.viewTo, Layout.viewStep, Layout.viewGroup, Layout.viewOrder, Layout.viewFilter);
		this.owner.repaint();
	}
}
