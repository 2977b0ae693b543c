package unnamed;

/** One sample of a page: a value for each of its columns. */
public class Sample {

	private final Page2 page;
	private final double[] values;

	public Sample( Page2 page, double[] values ) {
		this.page = page;
		this.values = values;
	}

	/** The value of that column; throws when the page has no such column. */
	public Number value( String column ) {
		int index = page.indexOf( column );

		if ( index < 0 ) throw new IllegalArgumentException( column );

		return values[index];
	}

	/** The values, space separated, in the order of the columns. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		for ( double v : values ) {
			if ( sb.length() > 0 ) sb.append( ' ' );
			sb.append( v );
		}

		return sb.toString();
	}
}
