package unnamed;

/** Told of the changes of the program's elements; a listener is known by its name. */
public interface ChangeListener2 {

    /** A change of an element. */
    default void onModification(ChangeEvent2 change) {
    }

    /** The same as {@link #onModification}, under the name the editors use. */
    default void onChange(ChangeEvent2 change) {
        onModification(change);
    }

    /** A listener that only carries a name, such as the one an exit listener is registered under. */
    static ChangeListener2 named(String name) {
        return new ChangeListener2() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
