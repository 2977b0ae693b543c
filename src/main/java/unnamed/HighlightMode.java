package unnamed;

/** How a highlight or a candidate region treats what it covers. */
public enum HighlightMode {
    ISOLATE, EXCLUDE
}
