package unnamed;

/** The outcome of a value picked for a tool. */
public enum ToolResult {
	SUCCESS,
	FAILED
}
