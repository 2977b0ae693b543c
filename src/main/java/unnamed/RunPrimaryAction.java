/*
 * A Swing action whose only effect is to call runPrimary on the controller of its owning toolbar
 * panel.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunPrimaryAction extends AbstractAction {
	final ToolBarPanel owner;

	RunPrimaryAction(ToolBarPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.controller.runPrimary();
	}
}
