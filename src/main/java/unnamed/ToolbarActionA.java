package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The first button of an interval window's toolbar: pressed, it becomes the toolbar's chosen button. */
class ToolbarActionA extends AbstractAction {

	final IntervalFrame frame;

	ToolbarActionA(IntervalFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		AbstractButton pressed = (AbstractButton) event.getSource();
		for (Component button : pressed.getParent().getComponents()) {
			if (button instanceof AbstractButton) {
				((AbstractButton) button).setSelected(button == pressed);
			}
		}
	}
}
