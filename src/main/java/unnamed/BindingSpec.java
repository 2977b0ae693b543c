package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JComponent;

/** How a property row shows its value: label, tooltip, state, component type, columns and editability. */
public class BindingSpec {

	/** The action of a button that has no action of its own: it does nothing. */
	public static final ActionListener DEFAULT_ACTION = e -> {
	};

	final Messages label;

	final Messages toolTip;

	final EnableState state;

	final Class<? extends JComponent> type;

	final int columns;

	final boolean editable;

	public BindingSpec(Messages label, Messages toolTip, EnableState state, Class<? extends JComponent> type, int columns,
			boolean editable) {
		this.label = label;
		this.toolTip = toolTip;
		this.state = state;
		this.type = type;
		this.columns = columns;
		this.editable = editable;
	}

	public BindingSpec(Messages label, Messages toolTip, EnableState state, Class<? extends JComponent> type) {
		this(label, toolTip, state, type, 0, false);
	}

	/** True when the look and feel shows dark panels. */
	public static boolean isDarkTheme() {
		final java.awt.Color background = javax.swing.UIManager.getColor("Panel.background");
		return background != null && (background.getRed() + background.getGreen() + background.getBlue()) / 3 < 128;
	}
}
