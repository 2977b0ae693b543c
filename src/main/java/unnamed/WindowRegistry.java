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

	/** Hides the open windows that are not modal dialogs; a modal dialog stays. */
	public void hideAll() {
		for (Window window : new ArrayList<>(windows)) {
			if (!(window instanceof java.awt.Dialog && ((java.awt.Dialog) window).isModal())) {
				window.setVisible(false);
			}
		}
	}
}
