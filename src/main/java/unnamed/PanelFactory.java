package unnamed;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** Makes the panel of settings entries. */
public final class PanelFactory {

	private PanelFactory() {
	}

	/** A panel showing the entries one under another. */
	public static JComponent createPanel(SettingEntry[] entries) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		for (SettingEntry entry : entries) {
			panel.add(entry.createComponent());
		}
		return panel;
	}
}
