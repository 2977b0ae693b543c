package unnamed;

/** Where a written model comes from: the details of the imported file. */
public interface ModelSource {
}
