package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A page of samples of a data set: its columns are the child elements of its XML element, in order, and every sample
 * holds one double per column (in {@link DataSet#byteOrder}) in the data part of the file.
 */
public class Page2 {

	/** Size in bytes of one value of a sample. */
	static final int VALUE_SIZE = Double.BYTES;

	public final List<String> columns = new ArrayList<>();

	/** Offset in the file of the first sample. */
	public final long offset;

	/** Number of whole samples in the data part. */
	public long count;

	public Page2( DataSet owner, Element elem ) {
		if ( elem != null ) {
			NodeList children = elem.getChildNodes();

			for ( int k = 0; k < children.getLength(); k++ ) {
				Node child = children.item( k );

				if ( child instanceof Element ) columns.add( child.getNodeName() );
			}
		}

		this.offset = owner.dataFile.header;
		this.count = sampleSize() == 0 ? 0 : (owner.dataFile.length - offset) / sampleSize();
	}

	/** Bytes per sample. */
	public int sampleSize() {
		return columns.size() * VALUE_SIZE;
	}

	/** Position of the column in a sample, -1 when the page has no such column. */
	public int indexOf( String column ) {
		return columns.indexOf( column );
	}
}
