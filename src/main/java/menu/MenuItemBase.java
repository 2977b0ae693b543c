package menu;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import unnamed.MouseEventType;
import unnamed.PickInfo;
import unnamed.SceneCanvas;

/** An overlay menu of a scene canvas: a row of entries laid side by side. */
public abstract class MenuItemBase extends MenuEntry {
	protected final SceneCanvas host;
	protected int state;
	private final List<MenuEntry> entries = new ArrayList<>();

	protected MenuItemBase(SceneCanvas host) {
		this.host = host;
	}

	public SceneCanvas getCanvas() {
		return host;
	}

	public void addEntry(MenuEntry entry) {
		entry.parent = this;
		entries.add(entry);
		width += entry instanceof MenuItemBase ? 0 : entry.getWidth();
		height = Math.max(height, entry.getHeight());
	}

	/** Hands each entry its place in the row, when this menu is shown; a sub menu lays out in its own shape. */
	private void layout(Dimension bounds, BiConsumer<MenuEntry, RectangularShape> each) {
		if (!isVisible()) {
			return;
		}
		RoundRectangle2D shape = getShape(bounds);
		each.accept(this, shape);
		double x = shape.getX();
		for (MenuEntry entry : entries) {
			if (entry instanceof MenuItemBase sub) {
				sub.layout(bounds, each);
			} else {
				if (entry.isVisible()) {
					each.accept(entry, new Rectangle2D.Double(x, shape.getY(), entry.getWidth(), entry.getHeight()));
				}
				x += entry.getWidth();
			}
		}
	}

	/** Paints the menu and its entries over a canvas of the given size. */
	public void paint(Graphics2D g, Dimension bounds) {
		layout(bounds, (entry, area) -> {
			g.translate(area.getX(), area.getY());
			RectangularShape local = (RectangularShape)area.clone();
			local.setFrame(0, 0, area.getWidth(), area.getHeight());
			if (entry.fillPaint != null) {
				g.setPaint(entry.fillPaint);
				g.fill(local);
			}
			if (entry.strokePaint != null) {
				g.setPaint(entry.strokePaint);
				g.draw(local);
			}
			g.translate(-area.getX(), -area.getY());
		});
	}

	/** Runs the action of the entry under the pressed point, if that entry reacts to a press. */
	public void press(Point point, Dimension bounds, PickInfo info) {
		int pressBit = 1 << MouseEventType.EVT_TYPE_MOUSE_PRESSED.ordinal();
		List<ActionItem> hit = new ArrayList<>();
		layout(bounds, (entry, area) -> {
			if (entry instanceof ActionItem item && entry.isSelectable() && (entry.getEventMask() & pressBit) != 0
				&& area.contains(point)) {
				hit.add(item);
			}
		});
		hit.forEach(item -> item.run(info));
	}
}
