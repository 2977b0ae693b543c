/*
 * Wraps a per-column button in a panel so that it fills the table cell. The button comes from the
 * owner's buttonProvider. When there is no provider, or it has no button for the column, the
 * standard text cell is returned instead.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ButtonCellRenderer extends DefaultTableCellRenderer {
	final RowContext owner;

	public ButtonCellRenderer(RowContext owner) {
		this.owner = owner;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (owner.buttonProvider == null) {
			return component;
		}

		// The column index is boxed to look up the button, and the result is cast to JButton. Any
		// other component type would throw ClassCastException.
		JButton button = (JButton) owner.buttonProvider.getButton(Integer.valueOf(column));
		if (button == null) {
			return component;
		}

		// The BorderLayout panel stretches the single button over the whole cell. The blue
		// background shows only where the button does not cover the panel.
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.BLUE);
		panel.add(button);
		return panel;
	}
}
