/*
 * Clears the filter kept in Layout's shared view fields, reapplies the view through the frame's
 * controller with the other stored settings, and repaints the owner window.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Clears the calendar view's filter and applies the view again. */
class ClearAction2 extends AbstractAction {

	final MainFrame frame;
	private final MainFrame owner;

	ClearAction2(MainFrame frame, String name, MainFrame owner) {
		super(name);
		this.frame = frame;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// This must run before the call below, which reads the filter back from Layout and so
		// passes null.
		Layout.viewFilter = null;
		this.frame.controller.applyView(Layout.viewFrom, Layout.viewTo, Layout.viewStep, Layout.viewGroup, Layout.viewOrder, Layout.viewFilter);
		this.owner.repaint();
	}
}
