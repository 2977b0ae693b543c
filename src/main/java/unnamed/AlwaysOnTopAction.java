/*
 * Swing action that, each time it fires, copies the selected state of frame's always-on-top
 * checkbox into owner's always-on-top setting.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AlwaysOnTopAction extends AbstractAction {

	final MainFrame frame;
	private final MainFrame owner;

	AlwaysOnTopAction(MainFrame frame, String name, MainFrame owner) {
		super(name);
		this.frame = frame;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.setAlwaysOnTop(this.frame.alwaysOnTopBox.isSelected());
	}
}
