package unnamed;

/** The kinds of tool a viewer uses on what it picks. */
public enum ToolKind {
	TRANSLATE
}
