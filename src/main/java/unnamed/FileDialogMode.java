package unnamed;

/** What a file dialog asks for. */
public enum FileDialogMode {
    OPEN_ONE,
    OPEN_MULTIPLE
}
