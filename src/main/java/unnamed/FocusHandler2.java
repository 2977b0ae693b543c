package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class FocusHandler2 implements WindowFocusListener
{
	final BaseEditorPanel owner;
	
	FocusHandler2(BaseEditorPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void windowLostFocus(WindowEvent ev)
	{
		owner.focusTracker.focusLost(owner);
	}
	
	@Override
	public void windowGainedFocus(WindowEvent ev)
	{
		owner.focusTracker.focusGained(owner);
	}
}
