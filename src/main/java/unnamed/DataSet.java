package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import math.Matrix3;
import math.Quaternion;

import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//这个类是数据集（也就是import的源）
public class DataSet {

	static int batchSize = 1000;
	public static boolean strictMode = false;
	final static ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
	public String label = strings[62];

	File file = null;

	public long getTotalCount() {
		if ( series == null || series.size() <= 0 ) return -1;

		long total = 0;

		for ( Series s : series.values() )
			total += s.count;

		return total;
	}

	public static float parseFloat( String text, String name, boolean warn ) {
		float value = 0;

		try {
			value = Float.parseFloat( text );
		} catch ( NumberFormatException e ) {
			if ( warn ) {
				String detail = "";

				if ( text != null ) detail = strings[43] + text + "";

				if ( name == null || name.equals( "" ) )
					AppLog.logger.warn( strings[55] + detail );
				else
					AppLog.logger.warn( strings[19] + name + detail );
			}
		}

		return value;
	}

	public static double parseDouble( String text, String name, boolean warn ) {
		double value = 0;

		try {
			value = Double.parseDouble( text );
		} catch ( NumberFormatException e ) {
			if ( warn ) {
				String detail = "";

				if ( text != null ) detail = strings[43] + text + "";

				if ( name == null || name.equals( "" ) )
					AppLog.logger.warn( strings[56] + detail );
				else
					AppLog.logger.warn( strings[45] + name + detail );
			}
		}

		return value;
	}

	public static int parseInt( String text, String name, boolean warn ) {
		int value = 0;

		try {
			value = Integer.parseInt( text );
		} catch ( NumberFormatException e ) {
			if ( warn ) {
				String detail = "";

				if ( text != null ) detail = strings[64] + text + "";

				if ( name == null || name.equals( "" ) )
					AppLog.logger.warn( strings[49] + detail );
				else
					AppLog.logger.warn( strings[18] + name + detail );
			}
		}

		return value;
	}

	public static long parseLong( String text, String name, boolean warn ) {
		long value = 0;

		try {
			value = Long.parseLong( text );
		} catch ( NumberFormatException e ) {
			if ( warn ) {
				String detail = "";

				if ( text != null ) detail = strings[43] + text + "";

				if ( name == null || name.equals( "" ) )
					AppLog.logger.warn( strings[35] + detail );
				else
					AppLog.logger.warn( strings[24] + name + detail );
			}
		}

		return value;
	}

	public File getFile() {
		return file;
	}

	public void setFile( File file ) {
		this.file = file;
	}

	DataFile dataFile;

	private Map<String, Page2> pages = new TreeMap<>();
	private Map<String, Series> series = new TreeMap<>();
	private Series defaultSeries;
	private List<Layer> layers;
	private BoundingBox stats;

	public Collection<Series> getSeries() {
		return series.values();
	}

	public Series findSeries( String name ) {
		if ( series.containsKey( name ) ) return series.get( name );
		return defaultSeries;
	}

	private DataSet( File file ) {
		setFile( file );
	}

	private static long lowBitMask( int bits ) {
		long bitmask = 0;

		for ( int k = 0; k < bits; k++ )
			bitmask |= (1 << k);

		return bitmask;
	}

	private void loadData() throws FileNotFoundException, IOException {
		this.dataFile = FileLoader.load( getFile() );
	}

	private String loadDocument( boolean debug ) throws FileNotFoundException, IOException {

		byte[] content = FileLoader.read( getFile(), dataFile );

		if ( debug ) {
			String xml = new String( content );

			String fileName = FilenameUtils.getBaseName( file.getName() );

			fileName += strings[23];

			File xmlFile = file.toPath().getParent().resolve( fileName ).toFile();

			if ( !xmlFile.exists() ) {
				try {
					xmlFile.createNewFile();
				} catch ( IOException e ) {
					AppLog.logger.debug( AppLog.stackTraceOf( e ) );
				}
			}

			try ( PrintWriter pw = new PrintWriter( xmlFile ); ) {
				pw.println( xml );
			} catch ( FileNotFoundException e ) {
				AppLog.logger.debug( AppLog.stackTraceOf( e ) );
			}
		}

		Document xml = FileLoader.parse( content );

		if ( xml == null ) return null;

		xml.getDocumentElement().normalize();
		Element xmldata = xml.getDocumentElement();

		Element mainElem = ( Element ) xmldata.getElementsByTagName( strings[57] ).item( 0 );

		try {
			Element pageElem = ( Element ) mainElem.getElementsByTagName( strings[36] ).item( 0 );

			if ( pageElem != null ) {
				Element pageListElem = ( Element ) pageElem.getElementsByTagName( strings[37] ).item( 0 );

				Element pageDataElem = ( Element ) pageListElem.getElementsByTagName( strings[34] ).item( 0 );

				Page2 page = new Page2( this, pageDataElem );

				String pagename = strings[0];

				pages.put( pagename, page );
			}

			Element boxElem = ( Element ) mainElem.getElementsByTagName( strings[51] ).item( 0 );

			if ( boxElem != null ) {
				stats = new BoundingBox();

				double minX = 0, minY = 0, minZ = 0, maxX = 0, maxY = 0, maxZ = 0;

				NodeList elems = boxElem.getChildNodes();

				for ( int j = 0; j < elems.getLength(); j++ ) {
					Node elem = elems.item( j );

					if ( elem instanceof Element ) {
						NumericNode nn = new NumericNode( ( Element ) elem );
						String name = elem.getNodeName();

						if ( name.equals( strings[2] ) )
							minX = nn.value().doubleValue();
						else if ( name.equals( strings[25] ) )
							maxX = nn.value().doubleValue();
						else if ( name.equals( strings[46] ) )
							minZ = nn.value().doubleValue();
						else if ( name.equals( strings[65] ) )
							maxZ = nn.value().doubleValue();
						else if ( name.equals( strings[8] ) )
							minY = nn.value().doubleValue();
						else if ( name.equals( strings[32] ) )
							maxY = nn.value().doubleValue();
					}
				}

				stats.include( minX, minY, minZ );
				stats.include( maxX, maxY, maxZ );

			}

			NodeList seriesElems = mainElem.getElementsByTagName( strings[50] );

			for ( int m = 0; m < seriesElems.getLength(); m++ ) {
				Node seriesNode = seriesElems.item( m );

				if ( seriesNode instanceof Element ) {

					Element seriesElem = ( Element ) seriesNode;

					String idText = "";
					NodeList idElems = seriesElem.getElementsByTagName( strings[66] );

					if ( idElems != null && idElems.getLength() > 0 ) {
						idText = idElems.item( 0 ).getTextContent();

						while ( idText.startsWith( "" ) )
							idText = idText.substring( 1 );

						while ( idText.length() < 3 )
							idText = "" + idText;
					}

					String name = FilenameUtils.getBaseName( file.getName() );

					NodeList nameElems = seriesElem.getElementsByTagName( strings[58] );

					if ( nameElems != null && nameElems.getLength() > 0 ) {

						name = nameElems.item( 0 ).getTextContent();
					}

					// 生成name

					if ( seriesElems.getLength() > 1 ) {
						if ( strictMode && !idText.equals( "" ) )
							name += "" + idText;

						String basename = name;
						int n = 0;

						while ( series.containsKey( name ) ) {
							n++;
							name = basename + strings[9] + n;
						}
					}

					NodeList descElems = seriesElem.getElementsByTagName( strings[52] );

					if ( descElems != null && descElems.getLength() > 0 ) {
						Series dataset = new Series( this, ( Element ) descElems.item( 0 ), seriesElem, name, idText );

						series.put( name, dataset );

						if ( defaultSeries == null )
							defaultSeries = dataset;
					}

				}
			}

		} catch ( IOException e ) {
			AppLog.logger.debug( AppLog.stackTraceOf( e ) );
		}

		Element layerListElem = ( Element ) xmldata.getElementsByTagName( strings[47] ).item( 0 );

		if ( layerListElem != null ) {
			NodeList layerNodes = layerListElem.getElementsByTagName( strings[16] );

			AppLog.logger.info( strings[12] + layerNodes.getLength() );

			layers = new ArrayList<>( layerNodes.getLength() );

			for ( int k = 0; k < layerNodes.getLength(); k++ ) {
				Node layerNode = layerNodes.item( k );
				layers.add( new Layer( this, layerNode ) );
			}
		}

		return new String( content );
	}

	public Sample[] readSamples( Page2 page, int maxSampleCount ) throws IOException {

		if ( maxSampleCount < 0 || maxSampleCount > page.count )
			maxSampleCount = ( int ) page.count;

		Sample[] output = new Sample[maxSampleCount];

		SampleReader reader = new SampleReader( getFile(), page, dataFile.header );

		for ( int k = 0; k < maxSampleCount; k++ ) {
			output[k] = reader.next();
		}

		return output;

	}

	public long forEachSample( Page2 page, Consumer<Sample> callback, long maxSampleCount ) throws IOException, Exception {

		if ( maxSampleCount < 0 || maxSampleCount > page.count )
			maxSampleCount = ( int ) page.count;

		SampleReader reader = new SampleReader( getFile(), page, dataFile.header );

		for ( int k = 0; k < maxSampleCount && reader.hasNext(); k++ ) {
			Sample s = reader.next();
			callback.accept( s );
		}

		return reader.total;

	}

	public long forEachBatch( Page2 page, Consumer<Batch> callback, int batchsize, long maxSampleCount ) throws IOException, Exception {

		if ( maxSampleCount < 0 || maxSampleCount > page.count )
			maxSampleCount = ( int ) page.count;

		SampleReader reader = new SampleReader( getFile(), page, dataFile.header );

		do {
			Batch b = reader.nextBatch( batchsize );
			callback.accept( b );
			maxSampleCount -= batchsize;
		} while ( maxSampleCount > 0 && reader.hasNext() );

		return reader.total;

	}

	private void writeHeader( PrintWriter pw, Series series ) {

		pw.println( String.format( strings[70], series.width() ).replace( "", "" ) );

		pw.println( String.format( strings[40], series.height() ).replace( "", "" ) );

		pw.println( String.format( strings[68], series.translation.x, series.translation.y, series.translation.z ).replace( "", "" ) );

		pw.println( String.format( strings[6], series.rotation.m00, series.rotation.m01, series.rotation.m02 ).replace( "", "" ) );

		pw.println( String.format( strings[6], series.rotation.m10, series.rotation.m11, series.rotation.m12 ).replace( "", "" ) );

		pw.println( String.format( strings[6], series.rotation.m20, series.rotation.m21, series.rotation.m22 ).replace( "", "" ) );

		pw.println( String.format( strings[21], series.rotation.m00, series.rotation.m01, series.rotation.m02 ).replace( "", "" ) );

		pw.println( String.format( strings[22], series.rotation.m10, series.rotation.m11, series.rotation.m12 ).replace( "", "" ) );

		pw.println( String.format( strings[22], series.rotation.m20, series.rotation.m21, series.rotation.m22 ).replace( "", "" ) );

		pw.println( String.format( strings[10], series.translation.x, series.translation.y, series.translation.z ).replace( "", "" ) );

	}

	public static DataSet open( Path file, boolean debug ) {
		return openFile( file.toFile(), debug );
	}

	public static DataSet openFile( File file, boolean debug ) {

		if ( file == null )
			throw new IllegalArgumentException( strings[61] );

		if ( !file.exists() )
			throw new IllegalArgumentException( strings[48] );

		if ( !file.toString().toLowerCase().endsWith( strings[41] ) )
			throw new IllegalArgumentException( strings[69] );

		AppLog.logger.info( strings[29] + file.getAbsolutePath() );

		try {
			DataSet dataset = new DataSet( file );

			dataset.loadData();
			dataset.loadDocument( debug );

			return dataset;

		} catch ( IOException e ) {
			AppLog.logger.error( strings[30] );
			AppLog.logger.error( AppLog.stackTraceOf( e ) );
		}

		return null;
	}

	public static void main( String[] args ) {
		final Path path = Paths.get( strings[33] );

		DataSet ds = DataSet.open( path, true );

		try {
			System.out.println( strings[7] );

			for ( Sample sa : ds.readSamples( ds.getDefaultSeries(), 50 ) )
				System.out.println( sa );

		} catch ( IOException e ) {
			AppLog.logger.error( strings[53] );
			AppLog.logger.error( AppLog.stackTraceOf( e ) );
			exitWithMessage( strings[28] );
		} catch ( NullPointerException e ) {
			System.out.println( strings[42] );
		}

		try {
			long start = 0;

			final int repeat = 10;
			final int samplecount = 125376;
			final long[] timings = new long[repeat];

			AtomicLong counter = new AtomicLong();

			Series dataset = ds.getDefaultSeries();

			if ( dataset.hasColumn( strings[4] ) ) {
				Consumer<Sample> callback = sample -> {

					if ( sample.value( strings[4] ).doubleValue() == 0 ) counter.incrementAndGet();

				};

				Consumer<Batch> callback_b = b -> {

					for ( int i = 0; i < b.size; i++ )
						if ( b.value( i, strings[5] ).doubleValue() == 0 ) counter.incrementAndGet();

				};

				for ( int i = 0; i < timings.length; i++ ) {
					long t = System.currentTimeMillis();
					ds.forEachSample( dataset, callback, samplecount );
					timings[i] = (System.currentTimeMillis() - t);
				}

				printStats( strings[38], repeat, samplecount, timings );
				System.out.println( strings[14] + counter.getAndSet( 0 ) );

				for ( int i = 0; i < timings.length; i++ ) {
					long t = System.currentTimeMillis();
					ds.forEachBatch( dataset, callback_b, 10, samplecount );
					timings[i] = (System.currentTimeMillis() - t);
				}

				printStats( strings[63], repeat, samplecount, timings );
				System.out.println( strings[31] + counter.getAndSet( 0 ) );

				for ( int i = 0; i < timings.length; i++ ) {
					long t = System.currentTimeMillis();
					ds.forEachBatch( dataset, callback_b, 100, samplecount );
					timings[i] = (System.currentTimeMillis() - t);
				}

				printStats( strings[39], repeat, samplecount, timings );
				System.out.println( strings[31] + counter.getAndSet( 0 ) );

				for ( int i = 0; i < timings.length; i++ ) {
					long t = System.currentTimeMillis();
					ds.forEachBatch( dataset, callback_b, 1000, samplecount );
					timings[i] = (System.currentTimeMillis() - t);
				}

				printStats( strings[44], repeat, samplecount, timings );
				System.out.println( strings[31] + counter.getAndSet( 0 ) );

				start = System.currentTimeMillis();
			}

			Path target = Paths.get( strings[11] );
			Series exportSeries = ds.getDefaultSeries();

			if ( exportSeries.hasImage() ) {
				String basename = FilenameUtils.getBaseName( path.toString() );

				File file = target.resolve( basename + strings[26] ).toFile();

				long processed;

				try ( PrintWriter pw = new PrintWriter( new BufferedOutputStream( new FileOutputStream( file ), 1024 * 1024 * 4 ) ) ) {

					final int w = exportSeries.width();
					final int h = exportSeries.height();
					final int r = exportSeries.height() - 1;

					BufferedImage hdmap = new BufferedImage( w, h, BufferedImage.TYPE_4BYTE_ABGR );
					BufferedImage imap = new BufferedImage( w, h, BufferedImage.TYPE_4BYTE_ABGR );

					int samplecount2 = 1000;

					Consumer<Batch> callback_b = b -> {

						StringBuilder sb = new StringBuilder( 50 );

						for ( int i = 0; i < b.size; i++ ) {
							sb.setLength( 0 );

							double x = b.value( i, dataset.posX ).doubleValue();
							double y = b.value( i, dataset.posY ).doubleValue();
							double z = b.value( i, dataset.posZ ).doubleValue();
							double t = b.value( i, dataset.intensity ).doubleValue();
							int red = b.value( i, dataset.red ).intValue();
							int green = b.value( i, dataset.green ).intValue();
							int blue = b.value( i, dataset.blue ).intValue();
							int prow = b.value( i, dataset.row ).intValue();
							int pcol = b.value( i, dataset.column ).intValue();

							appendDouble( x, 5, sb );
							sb.append( ' ' );
							appendDouble( y, 5, sb );
							sb.append( ' ' );
							appendDouble( z, 5, sb );
							sb.append( ' ' );
							appendDouble( t, 5, sb );
							sb.append( ' ' );
							sb.append( String.valueOf( red ) ).append( ' ' );
							sb.append( String.valueOf( green ) ).append( ' ' );
							sb.append( String.valueOf( blue ) ).append( ' ' );

							hdmap.setRGB( pcol, r - prow, 0xff_00_00_00 | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff) << 0 );

							int b255 = ( int ) (255 * t) & 0xff;

							imap.setRGB( pcol, r - prow, 0xff_00_00_00 | b255 << 16 | b255 << 8 | b255 << 0 );

							pw.println( sb.toString() );
						}

					};

					ds.writeHeader( pw, exportSeries );

					processed = ds.forEachBatch( dataset, callback_b, samplecount2, -1 );

					ImageDecoder.write( imap, file.toPath().getParent().resolve( basename + strings[59] ).toFile(), ImageFormat.PNG );
					ImageDecoder.write( hdmap, file.toPath().getParent().resolve( basename + strings[3] ).toFile(), ImageFormat.PNG );

				}

				printStats( strings[15], 1, processed, new long[] { System.currentTimeMillis() - start } );

				return;
			}

			Path parent = path.getParent();

			for ( Layer l : ds.layers ) {
				File file;
				file = parent.resolve( l.name + l.format.extension() ).toFile();

				long t = System.currentTimeMillis();

				BufferedImage output = l.render();

				long dt = System.currentTimeMillis() - t;

				ImageDecoder.write( output, file, l.format );

				System.out.format( strings[13], output.getWidth(), output.getHeight(), dt );
				System.out.println();
			}

		} catch ( Exception e ) {
			AppLog.logger.error( strings[20] );
			AppLog.logger.error( AppLog.stackTraceOf( e ) );
			exitWithMessage( strings[60] );
		}

	}

	public Series getDefaultSeries() {
		return defaultSeries;
	}

	/** The image layers the data file names; null when it names none. */
	public List<Layer> getLayers() {
		return layers;
	}

	private static String key;

	/** The key the data sets are opened with; none is set. */
	public static String getKey() {
		return key;
	}

	private static void printStats( String text, int blocksize, long blockcount, long[] timings ) {
		System.out.format( strings[67], text, blockcount * blocksize, blockcount, blocksize );

		long total = Arrays.stream( timings ).sum();

		System.out.format( strings[54], ( double ) total / 1000 );

		double avg = Arrays.stream( timings ).average().getAsDouble();
		System.out.format( strings[17], ( double ) avg / 1000 );

		double avgtime = ( ( double ) total * 1000000 ) / ( blocksize * blockcount );

		System.out.format( strings[1], avgtime );

		long throughput = ( int ) ( ( blocksize * blockcount ) / ( ( double ) total / 1000 ) );

		System.out.format( strings[27], throughput );

	}

	private static void exitWithMessage( String message ) {
		System.out.println( message );

		try {
			System.in.read();
		} catch ( IOException e ) {
			AppLog.logger.debug( AppLog.stackTraceOf( e ) );
		}

		System.exit( 1 );
	}

	// Create a matrix from a unit quaternion
	static Matrix3 quaternionToMatrix( float qx, float qy, float qz, float qw ) {

		Matrix3 result = new Matrix3();

		Quaternion q = new Quaternion( qx, qy, qz, qw );
		q.normalize();

		float x = q.x, y = q.y, z = q.z, w = q.w;

		result.m00 = x * x + y * y - z * z - w * w;
		result.m01 = 2 * y * z - 2 * x * w;
		result.m02 = 2 * x * z + 2 * y * w;

		result.m10 = 2 * x * w + 2 * y * z;
		result.m11 = x * x - y * y + z * z - w * w;
		result.m12 = 2 * z * w - 2 * x * y;

		result.m20 = 2 * y * w - 2 * x * z;
		result.m21 = 2 * x * y + 2 * z * w;
		result.m22 = x * x - y * y - z * z + w * w;

		return result;
	}

	public static String formatDouble( double value, int decimals ) {
		StringBuilder sb = new StringBuilder( 21 );
		appendDouble( value, decimals, sb );

		return sb.toString();
	}

	private static final int[] scaleFactors = new int[] { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000 };

	// appends the value rounded to a fixed number of decimals, padding the fraction with zeros
	public static void appendDouble( double value, int decimals, StringBuilder b ) {

		if ( value < 0.0 ) {
			b.append( '-' );
			value = -value;
		}

		int scale = scaleFactors[decimals];

		long integral = ( long ) (value * scale + 0.5);

		b.append( integral / scale ).append( '.' );

		integral = integral % scale;

		decimals--;
		while ( decimals > 0 && integral < scaleFactors[decimals] ) {
			b.append( '0' );
			decimals--;
		}

		b.append( integral );
	}

	/*
	 * <code>highestBit</code> returns the number of bits needed to hold
	 * <code>limit - from</code>, i.e. the index of the highest bit set to one
	 * plus one (0 if no bit is set).
	 * 
	 * @param from min limit
	 * 
	 * @param limit max limit
	 */
	static int highestBit( long from, long limit ) {

		long n = limit - from;

		int result = 0;

		if ( (n & 0xffffffff00000000L) != 0 ) {
			n >>= 32;
			result |= 0x20;
		}

		if ( (n & 0x00000000ffff0000L) != 0 ) {
			n >>= 16;
			result |= 0x10;
		}

		if ( (n & 0x000000000000ff00L) != 0 ) {
			n >>= 8;
			result |= 0x08;
		}

		if ( (n & 0x00000000000000f0L) != 0 ) {
			n >>= 4;
			result |= 0x04;
		}

		if ( (n & 0x000000000000000cL) != 0 ) {
			n >>= 2;
			result |= 0x02;
		}

		if ( (n & 0x0000000000000002L) != 0 ) {
			n >>= 1;
			result |= 0x01;
		}

		if ( (n & 0x0000000000000001L) != 0 ) {
			result++;
		}

		return result;

	}

	public BoundingBox getStats() {
		if ( stats != null )
			return stats;
		else
			return new BoundingBox();
	}

	private static final String[] strings;

	static {
		String[] decoded = new String[71];
		int count = 0;

		// two packed blocks, every entry is prefixed by its length
		String packed = "";
		int packedLength = packed.length();
		char partLength = '\u000e';
		int key = 59;
		boolean lastBlock = false;
		int pos = -1;

		while ( true ) {
			if ( packed.isEmpty() ) { Arrays.fill( decoded, count, decoded.length, "" ); break; }
			pos++;
			char[] chars = packed.substring( pos, pos + partLength ).toCharArray();

			int k = 0;

			do {
				int mask;

				switch ( k % 7 ) {
				case 0:
					mask = 75;
					break;

				case 1:
					mask = 24;
					break;

				case 2:
					mask = 59;
					break;

				case 3:
					mask = 77;
					break;

				case 4:
					mask = 31;
					break;

				case 5:
					mask = 41;
					break;

				default:
					mask = 78;
					break;
				}

				chars[k] = ( char ) ( chars[k] ^ ( key ^ mask ) );
				k++;
			} while ( k < chars.length );

			decoded[count++] = new String( chars ).intern();

			pos += partLength;

			if ( pos < packedLength ) {
				partLength = packed.charAt( pos );
				continue;
			}

			if ( lastBlock ) break;

			lastBlock = true;
			packed = "";
			packedLength = packed.length();
			partLength = '\u0013';
			key = 28;
			pos = -1;
		}

		strings = decoded;
	}
}
