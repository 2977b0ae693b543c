/*
 * Rebuilds the owner's sub-field map and combo each time the name combo fires. The chosen name is
 * looked up in the owner's entries, TimeFormat.a turns the keyframe's a() into an export item, and
 * each field of its cM() list is stored under its g() value and listed in the combo by it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/** A sibling picked in a session panel: its object's fields fill the panel's sub-field combo. */
class NameComboHandler implements ActionListener
{
	final SessionPanel owner;
	
	NameComboHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		// Without a sub-field combo there is nothing to fill, so the map is left untouched as
		// well.
		if (owner.subfieldCombo == null)
		{
			return;
		}
		final Keyframe selected = owner.entries.get((String)(owner.nameCombo.getSelectedItem()));
		final ExportItem export = selected != null ? TimeFormat.a(selected.a()) : null;
		final List<FieldInfo> fields = export != null ? export.cM() : null;
		// Both are cleared before refilling, so an unknown name or an item without fields leaves
		// them empty rather than stale.
		owner.subfieldMap.clear();
		owner.subfieldCombo.removeAllItems();
		if (fields != null)
		{
			for (final FieldInfo field : fields)
			{
				owner.subfieldMap.put(field.g(), field);
				owner.subfieldCombo.addItem(field.g());
			}
		}
	}
}
