package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** Shows or hides an edition's column of the feature table when its check box is clicked. */
public class ColumnToggleListener implements ActionListener {

	private final ColumnExportFrame frame;

	private final int column;

	public ColumnToggleListener(ColumnExportFrame frame, int column) {
		this.frame = frame;
		this.column = column;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		frame.refreshColumn(column, ((AbstractButton) e.getSource()).isSelected());
	}
}
