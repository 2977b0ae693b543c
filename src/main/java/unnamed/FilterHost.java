package unnamed;

/** The owner of a {@link SuffixFilter}. */
public interface FilterHost {
}
