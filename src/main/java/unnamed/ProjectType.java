package unnamed;

/** Where a project type comes from. */
public enum ProjectType {
    NONE,
    USER_DEFINED;

    /** The name shown for the type. */
    public String getLabel() {
        return name();
    }
}
