package unnamed;

/** Where the parts of a data file lie: its XML header, then the samples from {@link #header} on. */
public class DataFile {

	/** Length of the XML header in bytes. */
	public final int xmlLength;

	/** Offset of the first sample: the bytes before it are the length field and the XML header. */
	public final long header;

	/** Length of the whole file in bytes. */
	public final long length;

	public DataFile( int xmlLength, long length ) {
		this.xmlLength = xmlLength;
		this.header = FileLoader.LENGTH_FIELD + ( long ) xmlLength;
		this.length = length;
	}
}
