/*
 * Shows download items as a two-column table whose model reads each row straight from the held
 * list, so the row count follows its size; column 0 gives the item's settings and column 1 the
 * item itself, each drawn by its own renderer.
 */
package unnamed;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** A table of download items: each row shows the item's kind as an icon and its progress or state. */
public class ItemList extends JTable {

	private static final long serialVersionUID = 1L;

	private final List<DownloadItem> items;

	public ItemList(List<DownloadItem> items) {
		this.items = items;
		setModel(new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return ItemList.this.items.size();
			}

			@Override
			public int getColumnCount() {
				return 2;
			}

			@Override
			public Object getValueAt(int row, int column) {
				DownloadItem item = ItemList.this.items.get(row);
				// Any column but 0 gets the whole item, for the status renderer set below.
				return column == 0 ? item.getSettings() : item;
			}
		});
		getColumnModel().getColumn(0).setCellRenderer(new IconTextCellRenderer(this));
		getColumnModel().getColumn(1).setCellRenderer(new StatusCellRenderer(this));
	}

	public DownloadItem getItem(int row) {
		return items.get(row);
	}
}
