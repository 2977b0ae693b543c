/*
 * Swing action that passes the frame to its controller's clear method each time the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearAction extends AbstractAction {

	final MainFrame frame;

	ClearAction(MainFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.frame.controller.clear(this.frame);
	}
}
