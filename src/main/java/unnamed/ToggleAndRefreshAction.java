/*
 * A Swing action that flips option one on the toolbar panel's controller and then asks the
 * controller to refresh the view.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleAndRefreshAction extends AbstractAction {
	final ToolBarPanel owner;

	ToggleAndRefreshAction(ToolBarPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.controller.setOptionOne(!this.owner.controller.isOptionOne());
		// The refresh runs after the setter, so it sees the flipped value.
		this.owner.controller.refreshView();
	}
}
