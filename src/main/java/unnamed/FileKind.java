package unnamed;

/** The kinds of property a highlighted element may carry. */
public enum FileKind {
    NOTE
}
