package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Shows and hides the hint text of a {@link FilterPanel}'s search field as it gains and loses the focus. */
public class FocusHandler extends FocusAdapter {

	private final FilterPanel owner;

	public FocusHandler(FilterPanel owner) {
		this.owner = owner;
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
}
