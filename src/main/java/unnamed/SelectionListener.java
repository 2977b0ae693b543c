package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Updates the settings dialog's buttons when another row of its table is selected. */
public class SelectionListener implements ListSelectionListener {

    private final SettingsDialog owner;

    public SelectionListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            owner.updateButtons();
        }
    }
}
