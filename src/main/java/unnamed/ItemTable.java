package unnamed;

import java.util.Collections;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

/** A table over an {@link ItemTableModel}: the movements of a session editor, or the fields of a profile (SettingsDialog). */
class ItemTable extends JXTable {

	final SessionEditorFrame frame;

	/** The profile's default fields, kept beside the rows and handed back to be saved. */
	private List<FieldInfo> entries = Collections.emptyList();

	ItemTable(SessionEditorFrame frame, TableModel model) {
		super(model);
		this.frame = frame;
	}

	/** A table of a profile's fields, one column for each of {@link Columns}; the column titles are hidden text. */
	ItemTable() {
		this(null, new ItemTableModel(null, null,
				Collections.nCopies(Columns.values().length, "").toArray()));
	}

	public JXTable getTable() {
		return this;
	}

	@Override
	public ItemTableModel getModel() {
		return (ItemTableModel) super.getModel();
	}

	/** What removes a row by its model index. */
	public ItemTableModel getRemover() {
		return getModel();
	}

	public void addItem(FieldInfo item) {
		getModel().addItem(item);
	}

	/** The fields of the rows, in model order. */
	public List<FieldInfo> getRows() {
		return getModel().getItems();
	}

	public void setItems(List<FieldInfo> items) {
		entries = items;
	}

	public List<FieldInfo> getEntries() {
		return entries;
	}

	public void refresh() {
		getModel().fireTableDataChanged();
	}

	/** Shows the column of that model index again if it was hidden. */
	public void addColumn(int modelIndex) {
		for (TableColumn column : getColumns(true)) {
			if (column.getModelIndex() == modelIndex && column instanceof TableColumnExt) {
				((TableColumnExt) column).setVisible(true);
			}
		}
	}
}
