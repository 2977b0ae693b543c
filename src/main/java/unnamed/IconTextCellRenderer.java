/*
 * Renders an ItemDescriptor cell as a centred 20-pixel icon with the descriptor's tooltip and no
 * text. The renderer reuses itself for every cell, so it sets its icon, tooltip and alignment
 * first. Then it lets the superclass draw it with a blank value. A failure while reading the
 * descriptor or loading its icon is logged, and the cell is still returned.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class IconTextCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID  = 1L;
	final ItemList            owner;

    /**
     * Prefix for the error message logged when rendering a cell fails.
     */
    private static final String errorPrefix;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        if (chars.length > 0) do {
            int mask;
            switch (index % 7) {
            case 0:
                mask = 63;
                break;
            case 1:
                mask = 82;
                break;
            case 2:
                mask = 7;
                break;
            case 3:
                mask = 45;
                break;
            case 4:
                mask = 63;
                break;
            case 5:
                mask = 17;
                break;
            default:
                mask = 114;
                break;
            }
            chars[index] = (char) (chars[index] ^ (100 ^ mask));
            index++;
        } while (index < chars.length);
        errorPrefix = new String(chars).intern();
    }

	IconTextCellRenderer(ItemList owner) {
		this.owner = owner;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Left inset in pixels for the empty border.
		var border = 5;

		try {
			var toolTip = "";
			String text       = "";
			String iconName = "";
			// A value that is not an ItemDescriptor throws ClassCastException here. In that case
			// the icon and tooltip set for the previously rendered cell stay on this reused
			// renderer.
			toolTip = ((ItemDescriptor) value).getToolTip();
			iconName = ((ItemDescriptor) value).getIconKey();
			setBorder(BorderFactory.createEmptyBorder(0, border, 0, 0));
			setToolTipText(toolTip);
			// The icon is requested again at size 20 on every paint of the cell.
			setIcon(IconLoader.loadIcon(iconName, 20));
			setHorizontalAlignment(SwingConstants.CENTER);

		} catch (Exception exception) {
			AppLog.logger.error(errorPrefix + exception.toString());
		}

		// Passing an empty string keeps the cell text blank. The superclass returns this same
		// renderer, so the icon, tooltip and alignment set above are kept; it also applies the
		// selection and focus colours.
		return super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
	}
}
