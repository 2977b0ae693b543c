package unnamed;

/** The named children of a document's root item. */
public enum ElementTag {
    ImportedFiles,
    TagElements,
    AutoloadFiles;

    /** The key of the element: its name. */
    public String getKey() {
        return name();
    }

    /** The title shown for the element: its key, translated. */
    public String getTitle() {
        return Messages.get(getKey());
    }
}
