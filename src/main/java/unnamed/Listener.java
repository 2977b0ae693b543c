package unnamed;

/** Told of the files an import brings in. */
public interface Listener {

    default void onEvent(ImportEvent event) {
        onUpdate(event);
    }

    /** The same call under the name most dialogs implement; each implementor overrides one of the three. */
    default void onUpdate(ImportEvent event) {
        onSettingsChanged(event);
    }

    /** The same call under the preferences dialog's name. */
    default void onSettingsChanged(ImportEvent event) {
        onEvent(event);
    }
}
