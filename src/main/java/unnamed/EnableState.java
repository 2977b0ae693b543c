package unnamed;

/** Whether an editor can be changed or only read. */
public enum EnableState {
    ENABLED,
    READ_ONLY,
    HIDDEN
}
