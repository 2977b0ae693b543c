package unnamed;

/** Told of the files an import brings in. */
public interface Listener {

    void onEvent(ImportEvent event);
}
