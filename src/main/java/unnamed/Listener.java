package unnamed;

/** Told of the files an import brings in. */
public interface Listener {

    default void onEvent(ImportEvent event) {
        onUpdate(event);
    }

    /** The same call under the name most dialogs implement; each implementor overrides one of the two. */
    default void onUpdate(ImportEvent event) {
        onEvent(event);
    }
}
