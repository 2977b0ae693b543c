package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** Reads the samples of a page one by one or in batches, a block of the file at a time. */
public class SampleReader {

	private static final int BLOCK_SAMPLES = 4096;

	private final File file;
	private final Page2 page;
	private final long start;
	private ByteBuffer block = ByteBuffer.allocate( 0 );

	/** Number of samples read so far. */
	public long total;

	public SampleReader( File file, Page2 page, long header ) {
		this.file = file;
		this.page = page;
		this.start = Math.max( header, page.offset );
	}

	public boolean hasNext() {
		return total < page.count;
	}

	/** The next sample; throws EOFException when the page has no more. */
	public Sample next() throws IOException {
		return new Sample( page, readValues() );
	}

	/** Up to {@code n} next samples: fewer (maybe none) when the page ends. */
	public Batch nextBatch( int n ) throws IOException {
		int size = ( int ) Math.max( 0, Math.min( n, page.count - total ) );
		double[][] values = new double[size][];

		for ( int i = 0; i < size; i++ )
			values[i] = readValues();

		return new Batch( page, values );
	}

	private double[] readValues() throws IOException {
		if ( !hasNext() || page.sampleSize() == 0 ) throw new EOFException( file.getPath() );

		if ( block.remaining() < page.sampleSize() ) fill();

		double[] values = new double[page.columns.size()];

		for ( int k = 0; k < values.length; k++ )
			values[k] = block.getDouble();

		total++;
		return values;
	}

	private void fill() throws IOException {
		long samples = Math.min( BLOCK_SAMPLES, page.count - total );
		byte[] bytes = new byte[( int ) samples * page.sampleSize()];

		try ( RandomAccessFile in = new RandomAccessFile( file, "r" ) ) {
			in.seek( start + total * page.sampleSize() );
			in.readFully( bytes );
		}

		block = ByteBuffer.wrap( bytes ).order( DataSet.byteOrder );
	}
}
