package unnamed;

import java.util.ArrayList;

import org.jdesktop.swingx.JXTreeTable;

/** A tree table of the main window over the rows of its source, with the columns and rules of the settings. */
public abstract class SourceTable extends JXTreeTable implements FilterListener
{
	private static final long serialVersionUID = 1L;

	private final String[] header;
	private final PropertyMap conditionRules;
	private final TableSource source;
	private String filterText;

	protected SourceTable(TableSource source, TreeModel model, String[] header, PropertyMap settings, boolean expanded, int selection,
			PropertyMap groupingRules, PropertyMap conditionRules, ArrayList headerNodes, PropertyMap details) {
		super(model);
		this.header = header;
		this.conditionRules = conditionRules;
		this.source = source;
		source.setTable(this);
		if (expanded) {
			expandAll();
		}
		if (selection >= 0 && selection < getRowCount()) {
			setRowSelectionInterval(selection, selection);
		}
	}

	/** The first column that has a condition rule, or -1 when none has. */
	public int getRendererColumn() {
		if (header == null || conditionRules == null) {
			return -1;
		}
		for (int i = 0; i < header.length; i++) {
			if (conditionRules.containsKey(header[i])) {
				return i;
			}
		}
		return -1;
	}

	/** Shows the rows of the source that hold the text of the filter panel's event. */
	@Override
	public void onFilterChanged(FilterEvent event) {
		filterText = event.getText();
		showRows();
	}

	@Override
	public void onFilterCleared(FilterEvent event) {
		filterText = null;
		showRows();
	}

	/** Shows the source's rows, those that hold the filter's text while one is set. */
	public void showRows() {
		TreeView shown = source.getTreeView();
		if (filterText != null && !filterText.isEmpty()) {
			shown = new TreeView();
			for (int i = 0; i < source.getTreeView().getChildCount(); i++) {
				final TreeView row = (TreeView) source.getTreeView().getChildAt(i);
				if (row.holds(filterText)) {
					final TreeView copy = new TreeView();
					copy.setUserObject(row.getUserObject());
					shown.add(copy);
				}
			}
		}
		((TreeModel) getTreeTableModel()).setRoot(shown);
	}
}
