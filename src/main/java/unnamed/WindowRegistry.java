package unnamed;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/** The program's dialogs that are open: each registers while it is shown. */
public class WindowRegistry {

	private final List<Window> windows = new ArrayList<>();

	public void register(Window window) {
		if (!windows.contains(window)) {
			windows.add(window);
		}
	}

	public void unregister(Window window) {
		windows.remove(window);
	}
}
