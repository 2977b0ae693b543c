/*
 * Renders cells through the standard DefaultTableCellRenderer label. The component returned is the
 * superclass result unchanged, whether or not a PropertyMap owner was given.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class ContextCellRenderer extends DefaultTableCellRenderer {
	private PropertyMap owner = null;
	
	public ContextCellRenderer(PropertyMap owner) {
		this.owner = owner;
	}
	
	@Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        // With no owner the default component is returned directly, so a null owner is allowed.
        if (owner == null) {
        	return c;
        }
        
        JLabel label = (JLabel) c;
        
        if (table.getModel().getValueAt(row, 0) instanceof Option) {
        }
        
        return c;
    }
}
