package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.w3c.dom.Element;

import math.Matrix3;

/**
 * A series of a data set: a page whose columns (from its description element) are, in order, the point's x, y, z,
 * intensity, red, green, blue and its row and column in the scan image.
 */
public class Series extends Page2 {

	public final String name;
	public final String id;

	/** The series' pose: no rotation and no translation unless set. */
	public final Vector3 translation = new Vector3( 0, 0, 0 );
	public final Matrix3 rotation = new Matrix3();

	public final String posX, posY, posZ, intensity, red, green, blue, row, column;

	private final DataSet owner;
	private int width = -1;
	private int height = -1;

	public Series( DataSet owner, Element desc, Element seriesElem, String name, String id ) throws IOException {
		super( owner, desc );
		this.owner = owner;
		this.name = name;
		this.id = id;

		if ( sampleSize() > 0 && (owner.dataFile.length - offset) % sampleSize() != 0 )
			throw new IOException( owner.getFile().getPath() );

		rotation.m00 = rotation.m11 = rotation.m22 = 1;

		posX = columnAt( 0 );
		posY = columnAt( 1 );
		posZ = columnAt( 2 );
		intensity = columnAt( 3 );
		red = columnAt( 4 );
		green = columnAt( 5 );
		blue = columnAt( 6 );
		row = columnAt( 7 );
		column = columnAt( 8 );
	}

	private String columnAt( int index ) {
		return index < columns.size() ? columns.get( index ) : null;
	}

	public boolean hasColumn( String name ) {
		return columns.contains( name );
	}

	/** Whether the samples carry their place in the scan image (a row and a column). */
	public boolean hasImage() {
		return row != null && column != null;
	}

	/** Width of the scan image: the highest column plus one (0 without an image). */
	public int width() {
		measure();
		return width;
	}

	/** Height of the scan image: the highest row plus one (0 without an image). */
	public int height() {
		measure();
		return height;
	}

	private void measure() {
		if ( width >= 0 ) return;

		int w = 0, h = 0;

		if ( hasImage() ) {
			try {
				SampleReader reader = new SampleReader( owner.getFile(), this, owner.dataFile.header );

				while ( reader.hasNext() ) {
					Sample s = reader.next();
					w = Math.max( w, s.value( column ).intValue() + 1 );
					h = Math.max( h, s.value( row ).intValue() + 1 );
				}
			} catch ( IOException e ) {
				throw new UncheckedIOException( e );
			}
		}

		width = w;
		height = h;
	}
}
