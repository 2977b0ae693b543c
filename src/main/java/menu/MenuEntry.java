/*
 * Shared state of menu entries: the paints, size and visibility. MenuItemBase.paint fills each
 * entry with fillPaint and then outlines it with strokePaint, and skips either one that is null.
 */
package menu;

import java.awt.Dimension;
import java.awt.Paint;
import java.awt.geom.RoundRectangle2D;

/** One entry of an overlay menu drawn over a scene canvas: its paints, size and visibility. */
public abstract class MenuEntry {
	protected MenuEntry parent;
	protected Paint fillPaint;
	protected Paint activePaint;
	protected Paint strokePaint;
	private boolean visible = true;
	protected int width;
	protected int height;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Separator returns false here.
	 */
	protected boolean isSelectable() {
		return true;
	}

	/**
	 * A mask of 0 has no press bit, so press never runs such an entry.
	 */
	protected int getEventMask() {
		return 0;
	}

	/**
	 * The bounds are ignored; the shape sits at the origin with 10-pixel corner arcs.
	 */
	public RoundRectangle2D getShape(Dimension bounds) {
		return new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), 10.0, 10.0);
	}
}
