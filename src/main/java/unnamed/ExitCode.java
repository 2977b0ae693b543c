package unnamed;

/** How a start of the program ends; the process exits with the ordinal. */
public enum ExitCode {
    SUCCESS, USER_ABORT, LICENCE_REJECTED, NOTALLOAWED_BYADMIN, FAILED, NO_PROJECT, PROJECT_SECURITY, DUPLICATE_PROJECT
}
