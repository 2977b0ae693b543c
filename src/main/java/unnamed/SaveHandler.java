package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The save button of a session panel: the keyframe takes the name and the value typed; the sibling picked is linked
 * to it, with an entry of the value, the keyframe's time and the picked dates; the field picked, when the field
 * controls are shown, becomes its field. Then the panel is hidden.
 */
class SaveHandler implements ActionListener
{
	final SessionPanel owner;
	
	SaveHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		final Keyframe task = owner.task;
		if (task == null)
		{
			return;
		}
		task.setName(owner.nameField.getText());
		task.setValue(owner.valueField.getText());
		final Keyframe sibling = owner.entries.get((String)(owner.nameCombo.getSelectedItem()));
		if (sibling != null)
		{
			task.addLink(sibling);
			task.bR().add(new RecordEntry(String.valueOf(task.bR().size() + 1), owner.valueField.getText(), sibling,
					task.getCalendar().getTimeInMillis(), owner.startPicker.getDate().getTime(),
					owner.endPicker.getDate().getTime()));
		}
		if (owner.enabledCheck.isSelected() && owner.fieldCombo != null && owner.fieldCombo.getSelectedItem() != null)
		{
			task.setFieldInfo(owner.fieldMap.get((String)(owner.fieldCombo.getSelectedItem())));
		}
		owner.setVisible(false);
	}
}
