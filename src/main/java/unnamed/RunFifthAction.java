/*
 * A Swing action whose only effect is to call runFifth on the controller of its owning toolbar
 * panel.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunFifthAction extends AbstractAction {
	final ToolBarPanel owner;

	RunFifthAction(ToolBarPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.controller.runFifth();
	}
}
