package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Mouse listener of button 2 of a ViewerPanel2: the hand cursor while over it, the default status after. */
public class HoverListener2 extends MouseAdapter {
	private final ViewerPanel2 panel;

	public HoverListener2(ViewerPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		panel.showWaitCursor();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		panel.setDefaultStatus();
	}
}
