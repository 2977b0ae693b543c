package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Shows and hides the hint text of a {@link FilterPanel}'s search field as it gains and loses the focus; for an editor
 * window, refreshes it and the views of its project when the window gets the focus back.
 */
public class FocusHandler extends FocusAdapter implements WindowFocusListener {

	private final FilterPanel owner;

	private final java.awt.Window window;

	private final Document4 project;

	public FocusHandler(FilterPanel owner) {
		this.owner = owner;
		this.window = null;
		this.project = null;
	}

	/** @param project the project the window edits, or null */
	public FocusHandler(java.awt.Window window, Document4 project) {
		this.owner = null;
		this.window = window;
		this.project = project;
	}

	@Override
	public void focusGained(FocusEvent event) {
		if (owner.searchField.getText().equals(owner.emptyText))
			owner.searchField.setText("");
	}

	@Override
	public void focusLost(FocusEvent event) {
		if (owner.searchField.getText().trim().isEmpty())
			owner.reset();
	}

	@Override
	public void windowGainedFocus(WindowEvent event) {
		if (project != null)
			project.u();
		if (window != null)
			window.repaint();
	}

	@Override
	public void windowLostFocus(WindowEvent event) {
	}
}
