package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/** Refreshes a session panel's field combo: the fields of the keyframe's object are read again. */
class RefreshFieldHandler implements ActionListener
{
	final SessionPanel owner;
	
	RefreshFieldHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		final ExportItem export = TimeFormat.a(owner.task.a());
		final List<FieldInfo> fields = export != null ? export.cM() : null;
		owner.fieldMap.clear();
		owner.fieldCombo.removeAllItems();
		if (fields != null)
		{
			for (final FieldInfo field : fields)
			{
				owner.fieldMap.put(field.g(), field);
				owner.fieldCombo.addItem(field.g());
			}
		}
	}
}
