package unnamed;

/** Where a file entry stands in the project's validation. */
public enum ValidationState {
    PENDING,
    VALIDATED,
    REFUSED,
    ERROR;

    /** The text a table shows for this state: its name. */
    public String getText() {
        return name();
    }

    public String getToolTip() {
        return getText();
    }

    /** The name of this state's icon; the icon names are hidden text. */
    public String getIconName() {
        return "";
    }
}
