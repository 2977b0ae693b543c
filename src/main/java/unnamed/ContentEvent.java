package unnamed;

/** An event of a view's content: its history changed, its image is ready, or its work is finished. */
public class ContentEvent {

    /** The kinds of event. */
    public enum Type {
        EVT_TYPE_HISTORY_CHANGE,
        EVT_TYPE_IMAGE_OK,
        EVT_TYPE_FINISHED
    }

    private final Type type;

    public ContentEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
