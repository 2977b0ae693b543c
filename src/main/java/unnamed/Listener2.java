package unnamed;

/** A listener of a tree source; the code names no event it is told of. */
public interface Listener2 {
}
