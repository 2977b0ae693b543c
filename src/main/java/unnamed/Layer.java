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
}
