package unnamed;

/** What a conversion gives. */
public class Result {
}
