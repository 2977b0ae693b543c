/*
 * Turns a FileStatus or a ValidationState cell value into a label, using the text, tooltip and
 * 16-pixel icon of a constant of that enum. When FileRegistry.isHighlighted() is false, every
 * state is shown with its enum's ERROR look instead of its own. Any other value, including null,
 * yields an empty label. A new label is created for each cell, so table selection colours are not
 * applied.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class StateIconCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int col) {
		// Read once per cell, so every case in both switches sees the same highlight state.
		var isHighlighted = FileRegistry.isHighlighted();
		var renderer = new JLabel();

		// A value can belong to only one of the two enum types, so at most one branch runs. The
		// instanceof check also keeps null out of the switch.
		if (value instanceof FileStatus) {
			var toolTipText = "";
			var labelText = "";
			var iconName = "";

			switch (((FileStatus) value)) {
			case IGNORED:
				labelText = FileStatus.IGNORED.getText();
				toolTipText = FileStatus.IGNORED.getToolTip();
				iconName = FileStatus.IGNORED.getIconName();
				
				// For example, IGNORED with highlighting off shows ERROR's text, tooltip and icon,
				// not its own.
				if (!isHighlighted) {
					labelText = FileStatus.ERROR.getText();
					toolTipText = FileStatus.ERROR.getToolTip();
					iconName = FileStatus.ERROR.getIconName();
				}
				break;

			case UP_TO_DATE:
				labelText = FileStatus.UP_TO_DATE.getText();
				toolTipText = FileStatus.UP_TO_DATE.getToolTip();
				iconName = FileStatus.UP_TO_DATE.getIconName();
				
				if (!isHighlighted) {
					labelText = FileStatus.ERROR.getText();
					toolTipText = FileStatus.ERROR.getToolTip();
					iconName = FileStatus.ERROR.getIconName();
				}
				break;

			case NEW:
				labelText = FileStatus.NEW.getText();
				toolTipText = FileStatus.NEW.getToolTip();
				iconName = FileStatus.NEW.getIconName();
				
				if (!isHighlighted) {
					labelText = FileStatus.ERROR.getText();
					toolTipText = FileStatus.ERROR.getToolTip();
					iconName = FileStatus.ERROR.getIconName();
				}
				break;

			case OUTDATED:
				labelText = FileStatus.OUTDATED.getText();
				toolTipText = FileStatus.OUTDATED.getToolTip();
				iconName = FileStatus.OUTDATED.getIconName();
				
				if (!isHighlighted) {
					labelText = FileStatus.ERROR.getText();
					toolTipText = FileStatus.ERROR.getToolTip();
					iconName = FileStatus.ERROR.getIconName();
				}
				break;

			case UNDEFINED:
				labelText = FileStatus.UNDEFINED.getText();
				toolTipText = FileStatus.UNDEFINED.getToolTip();
				iconName = FileStatus.UNDEFINED.getIconName();
				
				if (!isHighlighted) {
					labelText = FileStatus.ERROR.getText();
					toolTipText = FileStatus.ERROR.getToolTip();
					iconName = FileStatus.ERROR.getIconName();
				}
				break;

			case DELETED:
				labelText = FileStatus.DELETED.getText();
				toolTipText = FileStatus.DELETED.getToolTip();
				iconName = FileStatus.DELETED.getIconName();
				
				if (!isHighlighted) {
					labelText = FileStatus.ERROR.getText();
					toolTipText = FileStatus.ERROR.getToolTip();
					iconName = FileStatus.ERROR.getIconName();
				}
				break;

			// Any FileStatus constant without its own case, ERROR included, falls back to ERROR.
			// The result is the same whether or not highlighting is on.
			default:
				labelText = FileStatus.ERROR.getText();
				toolTipText = FileStatus.ERROR.getToolTip();
				iconName = FileStatus.ERROR.getIconName();
				break;
			}

			renderer.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			renderer.setText(labelText);
			renderer.setToolTipText(toolTipText);
			// Icons are loaded at size 16 on every render, in contrast to the 20 used by
			// IconTextCellRenderer.
			renderer.setIcon(IconLoader.loadIconFromDirectory("", iconName, 16));
		}

		// The same mapping applies to validation states, with ValidationState.ERROR as the
		// fallback look.
		if (value instanceof ValidationState) {
			var toolTipText = "";
			var iconName = "";
			var labelText = "";
			
			switch (((ValidationState) value)) {

			case PENDING:
				labelText = ValidationState.PENDING.getText();
				toolTipText = ValidationState.PENDING.getToolTip();
				iconName = ValidationState.PENDING.getIconName();

				if (!isHighlighted) {
					labelText = ValidationState.ERROR.getText();
					toolTipText = ValidationState.ERROR.getToolTip();
					iconName = ValidationState.ERROR.getIconName();
				}
				break;
				
			case REFUSED:
				labelText = ValidationState.REFUSED.getText();
				toolTipText = ValidationState.REFUSED.getToolTip();
				iconName = ValidationState.REFUSED.getIconName();
				
				if (!isHighlighted) {
					labelText = ValidationState.ERROR.getText();
					toolTipText = ValidationState.ERROR.getToolTip();
					iconName = ValidationState.ERROR.getIconName();
				}
				break;
				
			case VALIDATED:
				labelText = ValidationState.VALIDATED.getText();
				toolTipText = ValidationState.VALIDATED.getToolTip();
				iconName = ValidationState.VALIDATED.getIconName();
				
				if (!isHighlighted) {
					labelText = ValidationState.ERROR.getText();
					toolTipText = ValidationState.ERROR.getToolTip();
					iconName = ValidationState.ERROR.getIconName();
				}
				break;

			// ERROR shows itself regardless of highlighting, because there is nothing to replace
			// it with.
			case ERROR:
				labelText = ValidationState.ERROR.getText();
				toolTipText = ValidationState.ERROR.getToolTip();
				iconName = ValidationState.ERROR.getIconName();
				break;

			default:
				labelText = ValidationState.ERROR.getText();
				toolTipText = ValidationState.ERROR.getToolTip();
				iconName = ValidationState.ERROR.getIconName();
				break;
			}

			renderer.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			renderer.setText(labelText);
			renderer.setToolTipText(toolTipText);
			renderer.setIcon(IconLoader.loadIconFromDirectory("", iconName, 16));
		}
		
		// For a value of neither type, this is the bare label with no text, icon or tooltip.
		return renderer;
	}
}
