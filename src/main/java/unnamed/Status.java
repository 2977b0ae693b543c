package unnamed;

/** The state of a job of the job queue. */
public enum Status {
    ABORT, DONE_FAIL, DONE_SUCCESS, ONGOING, PENDING
}
