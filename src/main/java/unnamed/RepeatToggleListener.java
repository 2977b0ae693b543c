package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** The repeat check box of a record editor: a record that does not repeat gets the panel of its start and end, a repeating one does not. */
class RepeatToggleListener implements ActionListener {

	final RecordEditorFrame frame;
	final JPanel timePanel;

	RepeatToggleListener(RecordEditorFrame frame, JPanel timePanel) {
		this.frame = frame;
		this.timePanel = timePanel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (((AbstractButton) event.getSource()).isSelected()) {
			frame.notePanel.remove(timePanel);
		} else {
			frame.notePanel.add(timePanel);
		}
		frame.notePanel.revalidate();
		frame.notePanel.repaint();
	}
}
