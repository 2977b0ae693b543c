package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Filters again as the user types in a {@link FilterPanel}'s search field. */
public class KeyHandler2 extends KeyAdapter {

	private final FilterPanel owner;

	public KeyHandler2(FilterPanel owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		owner.onTextChanged();
	}
}
