package unnamed;

/** Hands the mouse events of a session panel's table on to the panel. */
class MouseHandler extends TableMouseHandler
{
	MouseHandler(final SessionPanel owner0)
	{
		super(owner0);
	}
}
