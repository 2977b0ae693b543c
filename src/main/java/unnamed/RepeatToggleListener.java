package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** The repeat check box of a record editor: a record that does not repeat gets the panel of its start and end, a repeating one does not. */
class RepeatToggleListener implements ActionListener {

	final RecordEditorFrame frame;
	final JPanel timePanel;
	/** The row of the note panel's grid the panel goes to, or null to add it at the end. */
	final AtomicInteger row;

	RepeatToggleListener(RecordEditorFrame frame, JPanel timePanel) {
		this(frame, timePanel, null);
	}

	RepeatToggleListener(RecordEditorFrame frame, JPanel timePanel, AtomicInteger row) {
		this.frame = frame;
		this.timePanel = timePanel;
		this.row = row;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (((AbstractButton) event.getSource()).isSelected()) {
			frame.notePanel.remove(timePanel);
		} else if (row != null) {
			frame.notePanel.add(timePanel, "cell 0 " + row.get());
		} else {
			frame.notePanel.add(timePanel);
		}
		frame.notePanel.revalidate();
		frame.notePanel.repaint();
	}
}
