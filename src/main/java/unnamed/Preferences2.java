package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The import table: scans the import folder against the files already imported and lists the new, outdated and
 * deleted ones (the pending files) until the import is confirmed.
 */
public final class Preferences2 {

	private static final Preferences2 instance = new Preferences2();

	/** The table of files, one column for each {@link Column} of the import table. */
	public final JTable table;

	private final DefaultTableModel model;

	/** The files imported so far: their path and the time they were last changed when imported. */
	private final Map<String, Long> imported = new LinkedHashMap<>();

	/** The rows of the last scan that are not imported yet. */
	private final List<Object[]> pending = new ArrayList<>();

	/** The rows of the files imported and unchanged, shown while {@link #setLoaded(boolean)} is on. */
	private final List<Object[]> upToDate = new ArrayList<>();

	private boolean loaded;

	private Preferences2() {
		model = new DefaultTableModel(new Object[0][], new Object[Column.COUNT]) {
			private static final long serialVersionUID = 1L;

			@Override
			public Class<?> getColumnClass(int column) {
				return column == Column.selectionColumn.index() ? Boolean.class : Object.class;
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return column == Column.selectionColumn.index();
			}
		};
		table = new JTable(model);
		table.getColumnModel().getColumn(Column.stateColumn.index()).setCellRenderer(new StateIconCellRenderer());
		table.getColumnModel().getColumn(Column.fileNameColumn.index()).setCellRenderer(new FileNameCellRenderer());
	}

	public static Preferences2 getInstance() {
		return instance;
	}

	/** Takes the column with that model index out of the table's view. */
	public void hideColumn(int index) {
		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
			final TableColumn column = table.getColumnModel().getColumn(i);
			if (column.getModelIndex() == index) {
				table.getColumnModel().removeColumn(column);
				return;
			}
		}
	}

	/**
	 * Scans the folder: a file not imported yet is NEW, one changed since it was imported OUTDATED, an imported file
	 * no longer there DELETED. Each file is named by the prefix and its base name: with {@code rename} the prefix is
	 * put before the name, else it takes the place of the name's first characters. An empty folder path scans nothing.
	 */
	public void importFiles(String folder, String prefix, boolean rename) {
		pending.clear();
		upToDate.clear();
		if (Checks.isEmpty(folder)) {
			return;
		}
		final File dir = new File(folder);
		final File[] files = dir.listFiles(File::isFile);
		final List<String> seen = new ArrayList<>();
		if (files != null) {
			for (File file : files) {
				final String path = file.getAbsolutePath();
				seen.add(path);
				final Long importedTime = imported.get(path);
				final FileStatus status = importedTime == null ? FileStatus.NEW
						: importedTime < file.lastModified() ? FileStatus.OUTDATED : FileStatus.UP_TO_DATE;
				final Object[] row = row(file, status, itemName(file.getName(), prefix, rename));
				(status == FileStatus.UP_TO_DATE ? upToDate : pending).add(row);
			}
		}
		for (String path : imported.keySet()) {
			if (path.startsWith(dir.getAbsolutePath() + File.separator) && !seen.contains(path)) {
				final File file = new File(path);
				pending.add(row(file, FileStatus.DELETED, itemName(file.getName(), prefix, rename)));
			}
		}
	}

	private static String itemName(String fileName, String prefix, boolean rename) {
		final int dot = fileName.lastIndexOf('.');
		final String base = dot > 0 ? fileName.substring(0, dot) : fileName;
		if (rename) {
			return prefix + base;
		}
		return prefix + base.substring(Math.min(prefix.length(), base.length()));
	}

	private static Object[] row(File file, FileStatus status, String name) {
		final Object[] row = new Object[Column.COUNT];
		row[Column.selectionColumn.index()] = Boolean.TRUE;
		row[Column.stateColumn.index()] = status;
		row[Column.fileNameColumn.index()] = file.getAbsolutePath();
		row[Column.nameColumn.index()] = name;
		row[Column.originColumn.index()] = file.getParent();
		row[Column.dateColumn.index()] = file.exists() ? new Date(file.lastModified()) : null;
		row[Column.initialStateColumn.index()] = status;
		return row;
	}

	/** Shows the pending rows in the table, and the imported unchanged ones while loaded is on. */
	public void refresh() {
		model.setRowCount(0);
		for (Object[] row : pending) {
			model.addRow(row);
		}
		if (loaded) {
			for (Object[] row : upToDate) {
				model.addRow(row);
			}
		}
	}

	public void reloadTable() {
		refresh();
	}

	/**
	 * The number of pending files in each state (indexed by {@link FileStatus#index()}); with {@code keep} the deleted
	 * files are kept, so they are not counted.
	 */
	public int[] countByState(boolean keep) {
		final int[] counts = new int[FileStatus.values().length];
		for (Object[] row : pending) {
			final FileStatus status = (FileStatus) row[Column.stateColumn.index()];
			if (!(keep && status == FileStatus.DELETED)) {
				counts[status.index()]++;
			}
		}
		return counts;
	}

	/** Whether the imported unchanged files are listed too. */
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
		refresh();
	}

	/** Forgets the pending rows of the last scan. */
	public void clearPending() {
		pending.clear();
		refresh();
	}

	/**
	 * Confirms the import of the pending files ticked in the table: they count as imported from now on (deleted ones are
	 * forgotten). Completes with false when no file was selected.
	 */
	public CompletableFuture<Boolean> confirm() {
		boolean any = false;
		for (int i = 0; i < pending.size(); i++) {
			final Object[] row = pending.get(i);
			if (i < model.getRowCount() && !Boolean.TRUE.equals(model.getValueAt(i, Column.selectionColumn.index()))) {
				continue;
			}
			any = true;
			final File file = new File((String) row[Column.fileNameColumn.index()]);
			if (row[Column.stateColumn.index()] == FileStatus.DELETED) {
				imported.remove(file.getAbsolutePath());
			} else {
				imported.put(file.getAbsolutePath(), file.lastModified());
				row[Column.stateColumn.index()] = FileStatus.UP_TO_DATE;
				upToDate.add(row);
			}
		}
		return CompletableFuture.completedFuture(any);
	}
}
