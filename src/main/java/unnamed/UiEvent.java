package unnamed;

/** An event of the pointer on a widget of the program's own interface. */
public interface UiEvent {

    /** The widget the event happened on. */
    Target getComponent();

    /** A widget that carries named attributes. */
    interface Target {

        Object getAttribute(String key);
    }
}
