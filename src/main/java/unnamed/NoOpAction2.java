/*
 * Swing action that keeps a frame and display name but does nothing when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction2 extends AbstractAction {

	final MainFrame frame;

	NoOpAction2(MainFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
	}
}
