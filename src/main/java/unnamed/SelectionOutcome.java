package unnamed;

/** What a selection made with a tool comes to. */
public enum SelectionOutcome {
}
