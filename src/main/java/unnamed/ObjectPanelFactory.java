package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** Makes the object tab's panel of the view settings dialog: the modes of the search run. */
public final class ObjectPanelFactory {

	private ObjectPanelFactory() {
	}

	/** A panel showing the search settings' modes; null when there are none. */
	public static JComponent createPanel(SearchSettings settings) {
		if (settings == null) {
			return null;
		}
		JPanel panel = new JPanel();
		JCheckBox batch = new JCheckBox("", SearchSettings.isBatchMode());
		batch.setEnabled(false);
		panel.add(batch);
		JCheckBox tuning = new JCheckBox("", SearchSettings.isTuningMode());
		tuning.setEnabled(false);
		panel.add(tuning);
		return panel;
	}
}
