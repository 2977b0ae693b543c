package unnamed;

/** The kinds of attributes an import keeps about what it read. */
public enum Details {
    PARTS
}
