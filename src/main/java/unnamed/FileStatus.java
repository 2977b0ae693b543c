package unnamed;

/** The state of a file of the project against its copy on disk or in the import folder. */
public enum FileStatus {
    UNDEFINED,
    NEW,
    OUTDATED,
    DELETED,
    UP_TO_DATE,
    IGNORED,
    ERROR;

    /** The place of this state in a table of counts by state. */
    public int index() {
        return ordinal();
    }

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
