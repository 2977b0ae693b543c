/*
 * Draws the editor's canvas elements over the base image view and turns mouse clicks into
 * selecting and placing those elements. update stores the current view transform on the shared
 * editor before drawing, so point elements get the mouse position mapped back into canvas
 * coordinates. Clicks read and change editor.selected and editor.selecting. A click selects the
 * first active, selectable element, applies its value and places point elements, then moves the
 * selection on or ends it through finishSelection.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;

final class EditorCanvas extends ImageView {
	
	final Document2 editor;
	
	 EditorCanvas(final Document2 editor, final BufferedImage icon, final String title, final String caption)
	{
		super(icon, title, caption);
		this.editor = editor;
	}

	@Override public void update(final Graphics g)
	{
		super.update(g);
		final Counter[] counters = Document2.counters();
		final Point mouseLoc = getMousePosition();
		// Stored before the loop so the inverse mapping below and every draw call use the same,
		// current transform.
		editor.transform = viewTransform();
		final Iterator<CanvasElement> it = editor.elements.iterator();
		// without counters the first element is taken without a hasNext() check
		boolean skipCheck = counters == null;
		while (skipCheck || it.hasNext())
		{
			skipCheck = false;
			final CanvasElement elem = it.next();
			if (elem instanceof PointElement) {
				if (mouseLoc != null) {
					double mx = mouseLoc.getX();
					double my = mouseLoc.getY();
					Point2D mP = new Point2D.Double(mx, my);
					Point2D nC = new Point2D.Double();
					try {
						// If the transform cannot be inverted, nC keeps its initial (0, 0) and the
						// point element tracks the origin.
						nC = editor.transform.inverseTransform(mP, null);
					} catch (NoninvertibleTransformException e) {
						Log.logger.error(e);
					}
					((PointElement) elem).trackMouse(nC);
				}
			}
			// Only the selected element is drawn with registration on, and only while it is
			// active.
			final boolean doRegistration = (editor.selected == elem) && (elem.isActive());
			elem.draw(g, editor.transform, doRegistration);
		}
	}
	
	@Override public void mouseMoved(final MouseEvent ev)
	{
		super.mouseMoved(ev);
		if (editor.selected != null)
			editor.selected.refresh();
		revalidate();
		repaint();
	}
	
	@Override public void mouseClicked(final MouseEvent ev)
	{
		final Counter[] counters = Document2.counters();
		super.mouseClicked(ev);
		final AffineTransform iWT = editor.view.viewTransform();
		// Each break u0 skips the remaining steps and goes straight to editor.refresh(); with
		// counters present, a click that had to select something does nothing more.
		u0: {
			if (editor.selected == null) {
				selectNextElement();
				if (counters != null)
					break u0;
			}
			if (!editor.selecting) {
				editor.apply(editor.selected.getValue());
				editor.selected.refresh();
				if (!(editor.selected instanceof PointElement))
					break u0;
				Point2D ePt = new Point2D.Double(ev.getX(), ev.getY());
				try {
					// If inversion fails, ePt keeps the raw event coordinates in view space.
					ePt = iWT.inverseTransform(ePt, null);
				} catch (NoninvertibleTransformException e) {
					Log.logger.error(e);
				}
				((PointElement) editor.selected).place(ePt);
				if (counters != null)
					break u0;
			}
			if (!selectNextElement())
				editor.finishSelection();
		}
		editor.refresh();
	}
	
	/**
	 * Selects the first element that is active and selectable and returns true,
	 * or returns false if there is no such element.
	 * 
	 * @return - Whether it was possible to select an element or not
	 */
	private boolean selectNextElement() {
		final Counter[] counters = Document2.counters();
		final Iterator<CanvasElement> it = editor.elements.iterator();
		// without counters the first element is taken without a hasNext() check
		boolean skipCheck = counters == null;
		while (skipCheck || it.hasNext())
		{
			skipCheck = false;
			final CanvasElement e = it.next();
			// The scan always starts at the head of the list, so the first eligible element in
			// list order wins.
			if (e.isActive() && e.isSelectable()) {
				editor.selected = e;
				editor.selecting = true;
				e.select();
				return true;
			}
		}
		return false;
	}

}
