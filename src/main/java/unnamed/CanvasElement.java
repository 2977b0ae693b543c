package unnamed;

import java.awt.Graphics;
import java.awt.geom.AffineTransform;

/** An element drawn over the image of an editor canvas; the user selects and places it in turn. */
public abstract class CanvasElement {
	private boolean active = true;
	private boolean selectable = true;
	private boolean selected;

	public boolean isActive() {
		return active;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void select() {
		selected = true;
	}

	protected boolean isSelected() {
		return selected;
	}

	/** Recomputes what the element shows. */
	public void refresh() {
	}

	/** Draws the element through the view transform; highlighted while it is being registered. */
	public abstract void draw(Graphics g, AffineTransform transform, boolean highlighted);

	/** The value the element stands for. */
	public abstract Object getValue();
}
