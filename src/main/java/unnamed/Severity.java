package unnamed;

/** The kind of a message shown to the user. */
public enum Severity {
    ERROR, WARNING, QUESTION
}
