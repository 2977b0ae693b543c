package app.resource;

/** Where a source keeps its content. */
public enum StorageType {
    RAM, FILE
}
