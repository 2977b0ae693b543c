package unnamed;

/** Files were brought into the program. */
public class ImportEvent {
}
