package unnamed;

/** A region of a fit: an item whose inside is searched for points, or left out of the search. */
public class Candidate {

	final CompositeRoute item;
	final HighlightMode mode;

	public Candidate(CompositeRoute item) {
		this(item, HighlightMode.ISOLATE);
	}

	public Candidate(CompositeRoute item, HighlightMode mode) {
		this.item = item;
		this.mode = mode;
	}
}
