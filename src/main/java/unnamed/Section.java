package unnamed;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** A titled group of options in the bindings tab of the preferences dialog. */
class Section extends JPanel {
	private static final long serialVersionUID = 1L;
	private final List<model.Option> options;
	private final Runnable onChange;

	Section(List<model.Option> options, String label, Runnable onChange) {
		this.options = options;
		this.onChange = onChange;
		setBorder(BorderFactory.createTitledBorder(label));
	}

	/** The number of options still waiting for a choice; the options hold no state, so none. */
	int c() {
		return 0;
	}

	/** Loads the options into the section. */
	boolean d() {
		return true;
	}

	/** Writes the section back to its options. */
	boolean e() {
		return true;
	}
}
