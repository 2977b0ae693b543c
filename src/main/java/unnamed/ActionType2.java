package unnamed;

/** The states of the running program that its context is told of. */
public enum ActionType2 {
    APP_READY
}
