package unnamed;

/** The kinds of change the program tells of. */
public enum ChangeType {
    STRUCTURE_MODIFIED,
    ITEM_ADDED,
    UPDATE_3DVIEW
}
