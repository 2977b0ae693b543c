/*
 * A Swing action that flips option three on the toolbar panel's controller by reading its current
 * value and then calls updateView.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleOptionThreeAction extends AbstractAction {
	final ToolBarPanel owner;

	ToggleOptionThreeAction(ToolBarPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The getter is read first, so each press inverts whatever value the controller holds at
		// that moment, and updateView then runs.
		this.owner.controller.setOptionThree(!this.owner.controller.isOptionThree());
		this.owner.controller.updateView();
	}
}
