package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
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

	public static void setComponentsEnabled(Container container, boolean enabled)
	{
		setEnabledRecursive(container, enabled);
	}

	/** Draws the program's windows again. */
	public static void update()
	{
		for (Window window : Window.getWindows()) {
			window.repaint();
		}
	}

	/** Colours the text by the level: 0 normal, 1 information, 2 warning, 3 error. */
	public static void setHighlight(JComponent component, int level)
	{
		final Color[] colors = {UIManager.getColor("Label.foreground"), Color.BLUE, Color.ORANGE.darker(), Color.RED};
		component.setForeground(colors[Math.max(0, Math.min(colors.length - 1, level))]);
	}
}
