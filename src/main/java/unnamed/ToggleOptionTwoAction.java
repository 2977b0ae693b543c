/*
 * A Swing action that flips option two on the toolbar panel's controller; unlike options three to
 * five, no view update follows.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleOptionTwoAction extends AbstractAction {
	final ToolBarPanel owner;

	ToggleOptionTwoAction(ToolBarPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.controller.setOptionTwo(!this.owner.controller.isOptionTwo());
	}
}
