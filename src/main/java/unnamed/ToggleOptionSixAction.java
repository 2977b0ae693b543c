/*
 * A Swing action that flips option six on the toolbar panel's controller; unlike options three to
 * five, no view update follows.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleOptionSixAction extends AbstractAction {
	final ToolBarPanel owner;

	ToggleOptionSixAction(ToolBarPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.controller.setOptionSix(!this.owner.controller.isOptionSix());
	}
}
