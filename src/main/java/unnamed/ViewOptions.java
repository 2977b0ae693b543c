package unnamed;

/** The options a path picker is opened with: given, the picker shows its accept button. */
public class ViewOptions {
}
