/*
 * Gives the main window's octonary tree table its own type on top of SourceTable, adding no fields
 * or behaviour of its own.
 */
package unnamed;

import java.util.ArrayList;

/** The octonary tree table of the main window. */
public class OctonaryTable extends SourceTable
{
	private static final long serialVersionUID = 1L;

	public OctonaryTable(OctonarySource source, TreeModel model, String[] header, PropertyMap settings, boolean expanded, int selection,
			PropertyMap groupingRules, PropertyMap conditionRules, ArrayList headerNodes, PropertyMap details) {
		// Every argument goes to SourceTable unchanged and in the same order; only the source's
		// type is narrowed to OctonarySource.
		super(source, model, header, settings, expanded, selection, groupingRules, conditionRules, headerNodes, details);
	}
}
