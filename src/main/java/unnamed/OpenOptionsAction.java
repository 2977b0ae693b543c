/*
 * Swing action that builds a new SheetEditor on the frame's controller, shows and packs it, then
 * repaints the frame.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenOptionsAction extends AbstractAction {

	final  MainFrame frame;

	OpenOptionsAction(MainFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		SheetEditor sheeteditor = new SheetEditor(frame.controller,null);
		sheeteditor.setVisible(true);
		sheeteditor.pack();
		frame.repaint();
	}
}
