/*
 * A Swing action that keeps a reference to its editor panel but does nothing when performed.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction extends AbstractAction {
	final BaseEditorPanel owner;

	NoOpAction(BaseEditorPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
	}
}
