package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads a data file: a 4-byte length (in {@link DataSet#byteOrder}), that many bytes of XML header, then the samples.
 */
public final class FileLoader {

	/** Size of the length field that opens the file. */
	static final int LENGTH_FIELD = 4;

	private FileLoader() {
	}

	/** The layout of the file; throws when the file is too short for the header it announces. */
	public static DataFile load( File file ) throws FileNotFoundException, IOException {
		try ( RandomAccessFile in = new RandomAccessFile( file, "r" ) ) {
			long length = in.length();

			if ( length < LENGTH_FIELD ) throw new IOException( file.getPath() );

			byte[] field = new byte[LENGTH_FIELD];
			in.readFully( field );

			int xmlLength = ByteBuffer.wrap( field ).order( DataSet.byteOrder ).getInt();

			if ( xmlLength < 0 || xmlLength > length - LENGTH_FIELD ) throw new IOException( file.getPath() );

			return new DataFile( xmlLength, length );
		}
	}

	/** The bytes of the XML header. */
	public static byte[] read( File file, DataFile dataFile ) throws FileNotFoundException, IOException {
		try ( RandomAccessFile in = new RandomAccessFile( file, "r" ) ) {
			byte[] content = new byte[dataFile.xmlLength];
			in.seek( LENGTH_FIELD );
			in.readFully( content );
			return content;
		}
	}

	/** The header as a DOM document, or null when it is not well-formed XML. */
	public static Document parse( byte[] content ) {
		try {
			return builder().parse( new ByteArrayInputStream( content ) );
		} catch ( SAXException | IOException | ParserConfigurationException e ) {
			AppLog.logger.warn( AppLog.stackTraceOf( e ) );
			return null;
		}
	}

	/** An XML parser that loads no external entity and no external DTD. */
	static DocumentBuilder builder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
		return factory.newDocumentBuilder();
	}
}
