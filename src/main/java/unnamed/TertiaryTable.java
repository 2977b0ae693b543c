/*
 * A SourceTable bound to a TertiarySource that adds no behaviour of its own.
 */
package unnamed;

import java.util.ArrayList;

/** The tertiary tree table of the main window. */
public class TertiaryTable extends SourceTable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Passes every argument unchanged to the SourceTable constructor.
	 */
	public TertiaryTable(TertiarySource source, TreeModel model, String[] header, PropertyMap settings, boolean expanded, int selection,
			PropertyMap groupingRules, PropertyMap conditionRules, ArrayList headerNodes, PropertyMap details) {
		super(source, model, header, settings, expanded, selection, groupingRules, conditionRules, headerNodes, details);
	}
}
