package unnamed;

/** How the view looks at its target. */
public enum LookAtMode {
    LOOKAT,
    NOP
}
