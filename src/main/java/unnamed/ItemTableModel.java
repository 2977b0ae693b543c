package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

/** The rows of a session editor's table: shown only; movements are added with the editor's form. */
class ItemTableModel extends DefaultTableModel {

	final SessionEditorFrame frame;

	ItemTableModel(SessionEditorFrame frame, Object[][] rows, Object[] headers) {
		super(rows, headers);
		this.frame = frame;
	}

	/** In a profile's field table (SettingsDialog) the fields are edited, but for their id and edit mode. */
	@Override
	public boolean isCellEditable(int row, int column) {
		return itemAt(row) != null && column != Columns.idColumn.getIndex()
				&& column != Columns.editModeColumn.getIndex();
	}

	/** The fields of a profile's field table, one a row; empty for a session editor's table. */
	private final List<FieldInfo> items = new ArrayList<>();

	/** The field of that model row, or null. */
	public FieldInfo itemAt(int row) {
		return row >= 0 && row < items.size() ? items.get(row) : null;
	}

	List<FieldInfo> getItems() {
		return items;
	}

	void addItem(FieldInfo item) {
		items.add(item);
		addRow(new Object[getColumnCount()]);
	}

	/** Removes the row and its field. */
	public void remove(int row) {
		if (row < items.size()) {
			items.remove(row);
		}
		removeRow(row);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		if (items.isEmpty()) {
			return super.getColumnClass(column);
		}
		switch (Columns.values()[column]) {
		case activeColumn:
			return Boolean.class;
		case idColumn:
			return Integer.class;
		case XColumn:
		case YColumn:
		case ZColumn:
			return Double.class;
		default:
			return Object.class;
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		FieldInfo f = itemAt(row);
		if (f == null) {
			return super.getValueAt(row, column);
		}
		switch (Columns.values()[column]) {
		case activeColumn:
			return f.isActive();
		case idColumn:
			return row + 1;
		case nameColumn:
			return f.getKey();
		case XColumn:
			return f.x;
		case YColumn:
			return f.y;
		case ZColumn:
			return f.z;
		case commentColumn:
			return f.comment;
		default:
			return f.getType();
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		FieldInfo f = itemAt(row);
		if (f == null) {
			super.setValueAt(value, row, column);
			return;
		}
		switch (Columns.values()[column]) {
		case activeColumn:
			f.active = Boolean.TRUE.equals(value);
			break;
		case nameColumn:
			f.key = value == null ? null : value.toString();
			break;
		case XColumn:
			f.x = value instanceof Number ? ((Number) value).doubleValue() : 0;
			break;
		case YColumn:
			f.y = value instanceof Number ? ((Number) value).doubleValue() : 0;
			break;
		case ZColumn:
			f.z = value instanceof Number ? ((Number) value).doubleValue() : 0;
			break;
		case commentColumn:
			f.comment = value == null ? null : value.toString();
			break;
		default:
			return;
		}
		fireTableCellUpdated(row, column);
	}
}
