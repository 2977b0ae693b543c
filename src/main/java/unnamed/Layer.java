package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.w3c.dom.Node;

/** An image layer of a data set: the intensity of its default series drawn at each sample's row and column. */
public class Layer {

	private final DataSet owner;

	/** The layer's name: the text of its element. */
	public final String name;

	public final ImageFormat format = ImageFormat.PNG;

	public Layer( DataSet owner, Node node ) {
		this.owner = owner;
		this.name = node.getTextContent().trim();
	}

	/** The layer's image, grey by intensity (0 to 1), bottom row first; empty when the series has no image. */
	public BufferedImage render() throws IOException {
		Series s = owner.getDefaultSeries();

		if ( s == null || !s.hasImage() || s.width() == 0 ) return new BufferedImage( 1, 1, BufferedImage.TYPE_BYTE_GRAY );

		BufferedImage image = new BufferedImage( s.width(), s.height(), BufferedImage.TYPE_BYTE_GRAY );
		SampleReader reader = new SampleReader( owner.getFile(), s, owner.dataFile.header );

		while ( reader.hasNext() ) {
			Sample sample = reader.next();
			int level = ( int ) (255 * sample.value( s.intensity ).doubleValue()) & 0xff;
			image.setRGB( sample.value( s.column ).intValue(), s.height() - 1 - sample.value( s.row ).intValue(), 0xff_00_00_00 | level << 16 | level << 8 | level );
		}

		return image;
	}
	private java.awt.Dimension sourceSize, scaledSize;
	private int rowCount, margin, padding;
	private double angle;
	private String description;

	public void setSourceSize( java.awt.Dimension size ) { sourceSize = size; }
	public void setScaledSize( java.awt.Dimension size ) { scaledSize = size; }
	public void setRowCount( int count ) { rowCount = count; }
	public void setMargin( int margin ) { this.margin = margin; }
	public void setAngle( double angle ) { this.angle = angle; }
	public void setPadding( int padding ) { this.padding = padding; }
	public void setDescription( String description ) { this.description = description; }

	/** The name of a page's file of that kind: the page's name (without extension when base) and the kind. */
	public static String fileName( NameMode mode, String fileName, boolean base ) {
		return ( base ? org.apache.commons.io.FilenameUtils.getBaseName( fileName ) : fileName ) + "_" + mode.name().toLowerCase();
	}

	/** The JPG file of the tile at that rank and file, in the folder (if any) of des. */
	public static java.nio.file.Path tilePath( int rank, int file, java.nio.file.Path des, String folder, String note, String fileName, NameMode mode ) {
		java.nio.file.Path dir = folder == null ? des : des.resolve( folder );
		return dir.resolve( fileName( mode, fileName, true ) + note + "_" + rank + "_" + file + ImageFormat.JPG.getExtension() );
	}

	/** The layer's image as a raster; a data set layer has one image for every band. */
	public resource.ImageRaster load( ImageBand band, resource.LoadMode mode ) {
		try {
			return resource.ImageRaster.fromImage( render(), resource.RasterMode.STANDARD );
		} catch ( IOException e ) {
			AppLog.logger.error( AppLog.stackTrace( e ) );
			return null;
		}
	}

	/** The horizontal field of view of the layer's image in degrees: a data set image spans the full circle. */
	public int horizontalFov() {
		return 360;
	}
}
