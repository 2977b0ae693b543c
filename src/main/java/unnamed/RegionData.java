package unnamed;

import java.awt.Polygon;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * Region data parsed from a list of elements, providing per-index
 * and overall values of the region.
 * 
 * @see Boundary
 */
public class RegionData implements Boundary {

	public static boolean initialized;

	/**
	 * Static initializer
	 */
	static {
		String[] decoded = new String[6];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\n';
		int position = -1;
		outer:
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); strings = decoded; initialized = true; break outer; }
			int key = 42;
			position++;
			String chunk = data.substring(position, position + chunkLength);
			int mode = -1;
			while (true) {
				int currentMode = mode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int currentKey = key;
				boolean checkDone = charCount > 1;
				while (true) {
					if (checkDone) {
						if (charCount <= index) {
							String value = new String(chars).intern();
							switch (currentMode) {
								case 0:
									decoded[count++] = value;
									if ((position += chunkLength) < dataLength) {
										chunkLength = data.charAt(position);
										break;
									}
									strings = decoded;
									initialized = true;
									break outer;
								default:
									decoded[count++] = value;
									if ((position += chunkLength) < dataLength) {
										chunkLength = data.charAt(position);
										continue outer;
									}
									data = "";
									dataLength = "".length();
									chunkLength = '\u0002';
									position = -1;
									break;
							}
							key = 49;
							position++;
							chunk = data.substring(position, position + chunkLength);
							mode = 0;
							break;
						}
						checkDone = false;
						continue;
					}
					int xorKey = currentKey;
					int charIndex = index;
					while (true) {
						char current = chars[charIndex];
						int salt;
						switch (index % 7) {
							case 0:
								salt = 72;
								break;
							case 1:
								salt = 106;
								break;
							case 2:
								salt = 119;
								break;
							case 3:
								salt = 57;
								break;
							case 4:
								salt = 81;
								break;
							case 5:
								salt = 5;
								break;
							default:
								salt = 19;
								break;
						}
						chars[charIndex] = (char) (current ^ (xorKey ^ salt));
						index++;
						if (currentKey != 0) {
							checkDone = true;
							break;
						}
						xorKey = currentKey;
						charIndex = currentKey;
					}
				}
			}
		}
	}
	private static final String[] strings;
	
	/**
	 * @return the camera
	 */
	@Override
	public CameraSetup getCamera() {
		return camera;
	}

	private CameraSetup camera;
	
	/**
	 * @return the bounds
	 */
	@Override
	public BoundingBox getBounds() {
		return bounds;
	}

	private BoundingBox bounds;
	private int[] indices;
	private Polygon polygon;
	private Object values;
	private boolean inverted;

	/**
	 * Constructor
	 * 
	 * @param list
	 * @param flag
	 */
	public RegionData(List<?> list, boolean flag) {
		this(list, flag, initialized);
	}
	
	/**
	 * Constructor
	 * 
	 * @param list
	 * @param flag
	 * @param init
	 */
	@SuppressWarnings("unchecked")
	public RegionData(List<?> list,
					  boolean flag,
					  boolean init) {
		
		int mode = RuntimeFlags.getMode();
		indices = new int[4];

		if (!Checks.isEmpty(list)) {

			this.inverted = flag;

			Map objectMap = RegionMath.parse(list, inverted, init);
			this.camera = objectMap != null ? (CameraSetup)objectMap.get(strings[3]) : null;
			if (this.camera == null) { return;}
			
			this.bounds = (BoundingBox)objectMap.get(strings[4]);
			if (!BoundingBox.isValid(bounds)) {return;}
			
			this.indices = (int[])objectMap.get(strings[5]);
			if (inverted) {
				this.values = (byte[])objectMap.get(strings[2]);
				if (mode == 0) {
					this.values = (float[])objectMap.get(strings[1]);
				}
			}
			else {
				this.values = (float[])objectMap.get(strings[1]);
			}
			this.polygon = (Polygon)objectMap.get(strings[0]);
		}
	}

	@Override
	public boolean isValid() {
		return BoundingBox.isValid(bounds) &&
				(camera != null)
				&& (values != null);
	}

	@Override
	public boolean contains(double x, double y) {
		return polygon != null ? polygon.contains(x * 10000, y * 10000) : isInside(x, y);
	}
	
	@Override
	public double getValueAt(double x, double y) {
		return computeValueAt(x, y);
	}
	
	@Override
	public boolean isComplete() {
		return checkComplete();
	}
	
	/**
	 * Upload the contents of this data set
	 * into an existing {@code ByteBuffer}
	 * 
	 * @param buffer
	 * @param bounds
	 */
	public static boolean decodeBuffer(ByteBuffer buffer, List<Geometry2.Box3> bounds)	{
		RegionData data = new RegionData(bounds, false);
		return data.isValid() ? data.writeTo(buffer) : false;
	}
	
	/**
	 * @return
	 */
	@Override
	public int getCount() {
		return isValid() ? RegionMath.countOf(values, inverted) : 0;
	}

	@Override
	public float getValueAt(int index) {
		return isValid() ? RegionMath.valueAt(index, values, indices, inverted, polygon) : 0.0f;
	}
		
	@Override
	public float getMinAt(int index) {
		return isValid() ? RegionMath.minAt(index, values, indices, inverted, polygon) : 0.0f;
	}
	
	@Override
	public float getSumAt(int index) {
		return isValid() ? RegionMath.sumAt(index, values, indices, inverted) : 0.0f;
	}
	
	@Override
	public float getLowAt(int index) {
		return isValid() ? RegionMath.lowAt(index, values, indices, inverted) : 0.0f;
	}
	
	@Override
	public float getHighAt(int index) {
		return isValid() ? RegionMath.highAt(index, values, indices, inverted) : 0.0f;
	}
	
	@Override
	public float getTotal() {
		return isValid() ? RegionMath.totalOf(values, indices, inverted) : 0.0f;
	}
	
	@Override
	public float getMinimum() {
		return isValid() ? RegionMath.minOf(values, indices, inverted) : 0.0f;
	}
			
	@Override
	public float getMaximum() {
		return isValid() ? RegionMath.maxOf(values, indices, inverted) : 0.0f;
	}
				
	@Override
	public float getMean() {
		return isValid() ? RegionMath.meanOf(values, indices, inverted) : 0.0f;
	}
}
