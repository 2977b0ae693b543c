package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Updates the settings dialog's buttons when another row of its table is selected. */
public class SelectionListener implements ListSelectionListener, java.awt.event.ActionListener {

    private final SettingsDialog owner;

    /** The control strip whose preset combo this listens to, or null. */
    private final FilterToolbar toolbar;

    public SelectionListener(SettingsDialog owner) {
        this.owner = owner;
        this.toolbar = null;
    }

    public SelectionListener(FilterToolbar toolbar) {
        this.owner = null;
        this.toolbar = toolbar;
    }

    /** The preset chosen in the toolbar's combo becomes the catalog's active one. */
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        Catalog.getInstance().setActive((Option) toolbar.presetCombo.getSelectedItem());
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            owner.updateButtons();
        }
    }
}
