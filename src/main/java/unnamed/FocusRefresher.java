package unnamed;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Refreshes an editor window and the views of its project when the window gets the focus back. */
class FocusRefresher implements WindowFocusListener {

	final Window window;
	final Document4 project;

	FocusRefresher(RecordEditorFrame frame) {
		this(frame, frame.getStore());
	}

	/** @param project the project the window edits, or null */
	FocusRefresher(Window window, Document4 project) {
		this.window = window;
		this.project = project;
	}

	@Override
	public void windowGainedFocus(WindowEvent event) {
		if (project != null) {
			project.u();
		}
		window.repaint();
	}

	@Override
	public void windowLostFocus(WindowEvent event) {
	}
}
