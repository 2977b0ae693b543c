package unnamed;

/** The state of a page: not yet complete, a raw scan, or published. */
public enum PageState {
    INCOMPLETE,
    RAW,
    PUBLISHED
}
