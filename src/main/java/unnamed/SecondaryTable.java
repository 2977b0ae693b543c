/*
 * A SourceTable that accepts only a SecondarySource as its source; it adds no behaviour of its
 * own, so all table logic stays in SourceTable.
 */
package unnamed;

import java.util.ArrayList;

/** The secondary tree table of the main window. */
public class SecondaryTable extends SourceTable
{
	private static final long serialVersionUID = 1L;

	public SecondaryTable(SecondarySource source, TreeModel model, String[] header, PropertyMap settings, boolean expanded, int selection,
			PropertyMap groupingRules, PropertyMap conditionRules, ArrayList headerNodes, PropertyMap details) {
		// Passes every argument on unchanged and in the same order, so the parameter lists must
		// stay in step with SourceTable's.
		super(source, model, header, settings, expanded, selection, groupingRules, conditionRules, headerNodes, details);
	}
}
