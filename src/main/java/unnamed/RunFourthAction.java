/*
 * A Swing action whose only effect is to call runFourth on the controller of its owning toolbar
 * panel.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunFourthAction extends AbstractAction {
	final ToolBarPanel owner;

	RunFourthAction(ToolBarPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.controller.runFourth();
	}
}
