package unnamed;

/** Whether a tool or view is driven by the user or by the program. */
public enum ToolMode {
	MANUAL, AUTOMATIC
}
