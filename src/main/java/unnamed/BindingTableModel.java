/*
 * Stores rows and column names as a default table model, adding only a reference to the binding
 * the table belongs to.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of a {@link TableBinding}'s table. */
class BindingTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	final ComponentBinding<?> binding;

	BindingTableModel(ComponentBinding<?> binding, Object[][] rows, String[] columnNames) {
		super(rows, columnNames);
		this.binding = binding;
	}
}
