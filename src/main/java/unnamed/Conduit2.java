package unnamed;

/** The channels the main window's context broadcasts on. */
public enum Conduit2 {
    SHOW_POV_WINDOW
}
