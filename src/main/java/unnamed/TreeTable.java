package unnamed;

import java.util.ArrayList;

import javax.swing.Timer;

import org.jdesktop.swingx.JXTreeTable;

/**
 * The tree table of the main window: the rows of a tree source, with the columns' widths, the fills of empty text
 * and number cells, and, when an interval is set, a refresh while the source is active.
 */
public class TreeTable extends JXTreeTable implements FilterListener {

    private static final long serialVersionUID = 1L;

    private final TreeSource source;

    private final PropertyMap textFill;

    private final PropertyMap numberFill;

    private Timer refreshTimer;

    public TreeTable(TreeSource source, TreeModel model, PropertyMap iconPaths, boolean showPrivate,
            int refreshInterval, PropertyMap textFill, PropertyMap numberFill, ArrayList columnWidths,
            PropertyMap sortSettings) {
        super(model);
        this.source = source;
        this.textFill = textFill;
        this.numberFill = numberFill;
        for (int i = 0; i < columnWidths.size() && i < getColumnCount(); i++) {
            getColumnModel().getColumn(i).setPreferredWidth(((Number) columnWidths.get(i)).intValue());
        }
        if (refreshInterval > 0) {
            refreshTimer = new Timer(refreshInterval, e -> {
                if (source.isActive()) {
                    reload();
                }
            });
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (refreshTimer != null && !refreshTimer.isRunning()) {
            refreshTimer.start();
        }
    }

    @Override
    public void removeNotify() {
        if (refreshTimer != null) {
            refreshTimer.stop();
        }
        super.removeNotify();
    }

    /** Puts each of the table settings on the table, under its name. */
    public void applySettings(PropertyMap settings) {
        for (Object key : settings.keys()) {
            putClientProperty(key, settings.get(key));
        }
    }

    /** Shows the rows of the source again, all expanded. */
    void reload() {
        ((TreeModel) getTreeTableModel()).setRoot(source.getTreeView());
        expandAll();
    }

    /** The value of the cell; an empty cell shows the fill of its column, a text or else a number, if one is set. */
    @Override
    public Object getValueAt(int row, int column) {
        Object value = super.getValueAt(row, column);
        if (value == null) {
            Object name = getColumnName(column);
            value = textFill.containsKey(name) ? textFill.get(name) : numberFill.get(name);
        }
        return value;
    }

    /** The filter panel's condition travels under a hidden key of its event, so the rows stay as they are. */
    @Override
    public void onFilterChanged(FilterEvent event) {
    }

    @Override
    public void onFilterCleared(FilterEvent event) {
    }
}
