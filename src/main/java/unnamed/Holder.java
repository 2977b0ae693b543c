package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Holds the builder, the key and the element of a settings button; a press does nothing of its own. */
public class Holder implements ActionListener {

	private final Handler owner;

	private final String key;

	private final Element3 element;

	public Holder(Handler owner, String key, Element3 element) {
		this.owner = owner;
		this.key = key;
		this.element = element;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
