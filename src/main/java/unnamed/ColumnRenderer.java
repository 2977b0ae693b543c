package unnamed;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Renders the rule column of a tree table: each value is shown whole in its tooltip. */
public class ColumnRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;

	public ColumnRenderer(SourceTable table) {
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((JComponent) component).setToolTipText(value == null ? null : value.toString());
		return component;
	}
}
