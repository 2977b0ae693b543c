package unnamed;

/** A window that shows a view's content. */
public interface ContentOwner {

    AppContext getContent();
}
