package unnamed;

/** How a field of a profile came to be: USER_DEFINED for one the user added. */
public enum UserDefinedType {
    USER_DEFINED
}
