package unnamed;

/** Why a file entry is not yet accepted in the project. */
public enum RefusalReason {
    Pending,
    Validated
}
