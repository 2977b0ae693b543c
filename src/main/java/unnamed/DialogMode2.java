package unnamed;

/** How the project asks for the files linked to its cells to be validated. */
public enum DialogMode2 {
    DEFAULT,
    VALIDATION,
    MANDATORYVALIDATION
}
