package menu;

import java.util.ArrayList;
import java.util.List;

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
		width += entry.getWidth();
		height = Math.max(height, entry.getHeight());
	}
}
