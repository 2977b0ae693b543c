package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/** A button strip of the main window that works on its docking workspace (OptionContext); DividerToolBar is one. */
public abstract class AbstractOptionPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/** The size, in pixels, of the icons of the strip's buttons. */
	private static final int BUTTON_SIZE = 24;

	/** The workspace of the main window the strip works on. */
	protected final OptionContext mainFrame;

	/** The flags the strip was made with: the font style of its buttons. */
	private final int flags;

	/** The font of the buttons on a touch screen. */
	protected Font buttonFont = getFont().deriveFont(Font.BOLD);

	private Counter[] counters;

	protected AbstractOptionPanel(OptionContext context, int flags) {
		this.mainFrame = context;
		this.flags = flags;
	}

	/** Builds the strip's buttons; false when that failed. */
	public abstract boolean initialize();

	/** Shows the state of the workspace on the buttons; a strip that shows none of it repaints. */
	public boolean refresh() {
		repaint();
		return true;
	}

	/** Shows or hides the buttons by the features that are on; the state of the workspace is shown by {@link #refresh()}. */
	public boolean updateButtonStates() {
		return refresh();
	}

	/** An option of the strip is chosen: the strip takes its command. */
	protected final java.awt.event.ActionListener optionListener = e -> select(e.getActionCommand());

	/** Takes the command of the chosen option; a strip without commands of its own is brought up to date (RadioOptionPanel applies its create mode). */
	public void select(String command) {
		refresh();
	}

	public OptionContext getContext() {
		return mainFrame;
	}

	public int getIconSize() {
		return getButtonSize();
	}

	/** The program the strip's workspace belongs to. */
	public AppContext3 getView() {
		return mainFrame.getApplication();
	}

	public int getButtonSize() {
		return BUTTON_SIZE;
	}

	public int getButtonStyle() {
		return flags;
	}

	/** The split pane of the main window, or null while none is shown. */
	public JSplitPane getSplitPane() {
		return findSplitPane(mainFrame.getFrame() == null ? null : mainFrame.getFrame().getContentPane());
	}

	private static JSplitPane findSplitPane(Container container) {
		if (container == null) {
			return null;
		}
		for (Component child : container.getComponents()) {
			if (child instanceof JSplitPane) {
				return (JSplitPane) child;
			}
			if (child instanceof Container) {
				final JSplitPane found = findSplitPane((Container) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public Counter[] getCounters() {
		return counters;
	}

	public void setCounters(Counter[] counters) {
		this.counters = counters;
	}

	/** Enables the toggle when {@code enabled}; the settings are those the toggle's state is kept in. */
	protected void updateToggle(JToggleButton toggle, PropertyMap settings, boolean enabled) {
		toggle.setEnabled(enabled);
	}
}
