package unnamed;

/** The outcome of a publish or scan run. */
public enum PublishResult {
	SUCCESS, SKIPPED
}
