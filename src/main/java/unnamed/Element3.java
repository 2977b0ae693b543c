package unnamed;

/** An element that a converter takes and gives. */
public interface Element3 {
}
