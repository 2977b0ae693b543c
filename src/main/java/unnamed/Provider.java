package unnamed;

/** What supplies a session's entries; the code calls nothing on it. */
public class Provider {
}
