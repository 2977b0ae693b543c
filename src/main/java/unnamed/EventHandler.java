package unnamed;

/** Something that is told of the events of a view's content. */
public interface EventHandler {

    void onEvent(ContentEvent event);
}
