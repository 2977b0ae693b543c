package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Filters again as the user types in a {@link FilterPanel}'s search field. */
public class KeyHandler2 extends KeyAdapter {

	private final FilterPanel owner;

	/** The nudge panel whose step size follows the caret of its spinner, or null. */
	private final TransformPanel transformPanel;

	public KeyHandler2(FilterPanel owner) {
		this.owner = owner;
		this.transformPanel = null;
	}

	public KeyHandler2(TransformPanel transformPanel) {
		this.owner = null;
		this.transformPanel = transformPanel;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		if (transformPanel != null) {
			transformPanel.updateStepSize();
			return;
		}
		owner.onTextChanged();
	}
}
