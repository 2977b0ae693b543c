package unnamed;

/** The states of the running program that its context is told of. */
public enum ActionType2 {
    APP_READY,
    BEFORE_CLOSE_POV_WINDOW,
    CLOSE_POV_WINDOW,
    CREATE_POV_WINDOW,
    APPLY_NODE_IN_SITE_LEVEL_COMPONENT,
    SET_ITEM_CREATE_MODE_CLASS,
    CREATE_ITEM
}
