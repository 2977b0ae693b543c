package unnamed;

import java.awt.Component;
import java.util.List;

/** Things dropped on a component at a point. */
public class DropEvent {

	private final List<?> items;

	private final Component component;

	private final int x;

	private final int y;

	public DropEvent(List<?> items, Component component, int x, int y) {
		this.items = items;
		this.component = component;
		this.x = x;
		this.y = y;
	}

	/** The dropped things. */
	public List<?> getItems() {
		return items;
	}

	/** The component they were dropped on. */
	public Component getComponent() {
		return component;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
