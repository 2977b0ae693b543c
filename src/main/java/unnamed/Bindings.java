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

	public static void onTextChange(JTextComponent field, ChangeListener listener) {
		addChangeListener(field, listener);
	}

	/** Enables or disables the component and all that it holds. */
	public static void setEnabledRecursively(java.awt.Component component, boolean enabled) {
		component.setEnabled(enabled);
		if (component instanceof java.awt.Container) {
			for (java.awt.Component child : ((java.awt.Container) component).getComponents()) {
				setEnabledRecursively(child, enabled);
			}
		}
	}

	/** The grid bag constraints of the cell at {@code x}, {@code y}. */
	public static java.awt.GridBagConstraints constraints(int x, int y) {
		java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
		constraints.gridx = x;
		constraints.gridy = y;
		return constraints;
	}

	/** The texts of a settings row. */
	public static TextBuilder defaultText() {
		return new TextBuilder();
	}

	/** The texts of the style group of the settings. */
	public static TextBuilder styleGroupText() {
		return defaultText();
	}

	/** The texts of the colour group of the settings. */
	public static TextBuilder colorGroupText() {
		return defaultText();
	}

	/** Calls the listener after each change of the field's text, as {@link #addChangeListener} does. */
	public static void bind(JTextComponent field, ChangeListener listener) {
		addChangeListener(field, listener);
	}

	/** Enables or disables the window's components and those inside them. */
	public static void setEnabledFor(java.awt.Container window, boolean enabled) {
		for (java.awt.Component component : window.getComponents()) {
			setEnabledRecursively(component, enabled);
		}
	}

	public static void setEnabled(java.awt.Component component, boolean enabled) {
		setEnabledRecursively(component, enabled);
	}
}
