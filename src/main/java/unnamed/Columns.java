package unnamed;

/** The columns of a profile's field table, in their order. */
public enum Columns {
    activeColumn, idColumn, nameColumn, XColumn, YColumn, ZColumn, commentColumn, editModeColumn;

    /** A flag whose meaning the code does not show. */
    private static boolean compact;

    public static boolean isCompact() {
        return compact;
    }

    /** The column's index in the table model. */
    public int getIndex() {
        return ordinal();
    }
}
