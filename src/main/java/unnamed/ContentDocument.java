package unnamed;

/** The panel a labelled tree node belongs to; the code calls nothing on it. */
public class ContentDocument {
}
