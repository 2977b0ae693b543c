package unnamed;

/** Gives the values of an object by key, formatted for showing. */
public interface ValueProvider {

    Object formatValue(String key, String... arg);
}
