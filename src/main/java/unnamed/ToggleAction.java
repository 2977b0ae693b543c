package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/** Switches an editor window between staying on top of the others and not. */
class ToggleAction extends AbstractAction {

	final JFrame frame;

	ToggleAction(JFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		frame.setAlwaysOnTop(!frame.isAlwaysOnTop());
	}
}
