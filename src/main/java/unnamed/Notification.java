package unnamed;

/** Something the settings registry tells its visitors. */
public interface Notification {
}
