package unnamed;

/** The view of an open project. */
public interface AppPanel {
}
