package unnamed;

/** The tags a sheet cell keeps about the file linked to it. */
public enum SheetRefTags {
    FILE,
    REVISION
}
