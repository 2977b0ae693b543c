package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QueueActionListener implements ActionListener
{
	final ChildPanel owner;
	
	QueueActionListener(final ChildPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		final SceneNode selected_entry = owner.selector.getSelected();
		final ExportItem item = TimeFormat.toExportItem(selected_entry);
		owner.controller.getQueue().enqueue(item, ChildPanel.getTarget(owner));
	}
}
