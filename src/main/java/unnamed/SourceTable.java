package unnamed;

import java.util.ArrayList;

import org.jdesktop.swingx.JXTreeTable;

/** A tree table of the main window over the rows of its source, with the columns and rules of the settings. */
public abstract class SourceTable extends JXTreeTable implements FilterListener
{
	private static final long serialVersionUID = 1L;

	private final String[] header;
	private final PropertyMap conditionRules;

	protected SourceTable(TableSource source, TreeModel model, String[] header, PropertyMap settings, boolean expanded, int selection,
			PropertyMap groupingRules, PropertyMap conditionRules, ArrayList headerNodes, PropertyMap details) {
		super(model);
		this.header = header;
		this.conditionRules = conditionRules;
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

	/** The conditions of the filter panel's event cannot be tested on rows yet (the conditions give no test): the rows stay shown. */
	@Override
	public void onFilterChanged(FilterEvent event) {
	}

	@Override
	public void onFilterCleared(FilterEvent event) {
	}
}
