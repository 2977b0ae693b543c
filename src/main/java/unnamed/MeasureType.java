package unnamed;

/** The kind of measure an import dialog shares between its runs. */
public enum MeasureType {
}
