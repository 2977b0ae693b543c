package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Helpers of the editors' fields. */
public final class ComponentUtils
{
	private ComponentUtils()
	{
	}

	/** The listener is told when a value typed in the field is taken: on Enter, and when the field loses the focus. */
	public static void addChangeListener(JTextField field, ChangeListener listener)
	{
		field.addActionListener(e -> listener.stateChanged(new ChangeEvent(field)));
		field.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e)
			{
				listener.stateChanged(new ChangeEvent(field));
			}
		});
	}

	public static void bind(JTextField field, ChangeListener listener)
	{
		addChangeListener(field, listener);
	}

	public static void setEnabledRecursive(java.awt.Component component, boolean enabled)
	{
		Bindings.setEnabledRecursively(component, enabled);
	}
}
