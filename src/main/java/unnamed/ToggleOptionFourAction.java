/*
 * A Swing action that flips option four on the toolbar panel's controller by reading its current
 * value and then calls updateView.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleOptionFourAction extends AbstractAction {
	final ToolBarPanel owner;

	ToggleOptionFourAction(ToolBarPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The getter is read first, so each press inverts whatever value the controller holds at
		// that moment.
		this.owner.controller.setOptionFour(!this.owner.controller.isOptionFour());
		this.owner.controller.updateView();
	}
}
