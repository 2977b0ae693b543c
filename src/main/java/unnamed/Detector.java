package unnamed;

/** What tells the item that is selected now. */
public interface Detector {

    ExportItem getSelectedItem();
}
