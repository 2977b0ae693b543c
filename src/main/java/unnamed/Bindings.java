package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Ties Swing components to the code that follows them. */
public final class Bindings {

	private Bindings() {
	}

	/**
	 * Calls the listener after each change of the field's text. The call comes once the change
	 * is over, so that the listener may set the text itself.
	 */
	public static void addChangeListener(JTextComponent field, ChangeListener listener) {
		field.getDocument().addDocumentListener(new DocumentListener() {
			private void changed() {
				SwingUtilities.invokeLater(() -> listener.stateChanged(new ChangeEvent(field)));
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				changed();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				changed();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				changed();
			}
		});
	}
}
