package unnamed;

/** Where a project type comes from. */
public enum ProjectType {
    USER_DEFINED
}
