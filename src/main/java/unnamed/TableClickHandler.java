/*
 * Forwards the five MouseListener events of a table to the owning link dialog. Motion and wheel
 * events keep the adapter's empty handlers.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Hands the mouse events of a link dialog's table on to the dialog. */
class TableClickHandler extends MouseAdapter
{
	/**
	 * Receives each forwarded event unchanged.
	 */
	final LinkDialog owner;

	TableClickHandler(LinkDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent event)
	{
		this.owner.mouseClicked(event);
	}

	@Override
	public void mousePressed(MouseEvent event)
	{
		this.owner.mousePressed(event);
	}

	@Override
	public void mouseReleased(MouseEvent event)
	{
		this.owner.mouseReleased(event);
	}

	@Override
	public void mouseEntered(MouseEvent event)
	{
		this.owner.mouseEntered(event);
	}

	@Override
	public void mouseExited(MouseEvent event)
	{
		this.owner.mouseExited(event);
	}
}
