/*
 * A Swing action whose only effect is to call runSecondary on the controller of its owning toolbar
 * panel.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunSecondaryAction extends AbstractAction {
	final ToolBarPanel owner;

	RunSecondaryAction(ToolBarPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.controller.runSecondary();
	}
}
