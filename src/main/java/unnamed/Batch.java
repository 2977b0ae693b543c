package unnamed;

/** Consecutive samples of a page, read together. */
public class Batch {

	private final Page2 page;
	private final double[][] values;

	/** Number of samples in the batch. */
	public final int size;

	public Batch( Page2 page, double[][] values ) {
		this.page = page;
		this.values = values;
		this.size = values.length;
	}

	/** The value of that column in sample {@code i}; throws when the page has no such column. */
	public Number value( int i, String column ) {
		int index = page.indexOf( column );

		if ( index < 0 ) throw new IllegalArgumentException( column );

		return values[i][index];
	}
}
