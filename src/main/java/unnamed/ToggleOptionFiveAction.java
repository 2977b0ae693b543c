/*
 * A Swing action that flips option five on the toolbar panel's controller by reading its current
 * value and then calls updateView.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleOptionFiveAction extends AbstractAction {
	final ToolBarPanel owner;

	ToggleOptionFiveAction(ToolBarPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The getter is read first, so each press inverts whatever value the controller holds at
		// that moment.
		this.owner.controller.setOptionFive(!this.owner.controller.isOptionFive());
		this.owner.controller.updateView();
	}
}
