package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.TransparencyAttributes;

public class AppearanceStyles {
	public static final Color whiteColor;
	public static final Geometry2.Mesh whiteVector;
	public static final Color redColor;
	public static final Geometry2.Mesh redVector;
	public static final Color greenColor;
	public static final Geometry2.Mesh greenVector;
	public static final Color blueColor;
	public static final Geometry2.Mesh blueVector;
	public static final Color yellowColor;
	public static final Geometry2.Mesh yellowVector;
	public static final Color lightGrayColor;
	public static final Geometry2.Mesh lightGrayVector;
	public static final Color darkGrayColor;
	public static final Geometry2.Mesh darkGrayVector;
	public static final Color blackColor;
	public static final Geometry2.Mesh blackVector;
	public Appearance defaultAppearance;
	public static final Hashtable<TextAttribute, Object> fontAttributes;
	public static final int fontSize = 5;
	public static final int fontStyle = Font.PLAIN;
	public static final Composite halfAlphaComposite;
	public static final Composite fifthAlphaComposite;
	public static final Composite tenthAlphaComposite;
	/** How handles are drawn: half seen through; the selected one fully. */
	public static final Composite normalComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	public static final Composite selectedComposite = AlphaComposite.SrcOver;
	public static final Composite NORMAL = normalComposite;
	public static final Composite SELECTED = selectedComposite;

	/** The colour a shape's line is drawn in: the styles keep colours as they are. */
	public static Color adjust(Color color) {
		return color;
	}

	public static final int smallGap = 12;
	public static final int mediumGap = 6;
	public static final int tinyGap = 4;
	public static final int largeGap = 12;

	private static final boolean disabled = false;

	private static final String[] stringTable;

	static {
		String[] table = new String[105];
		int count = decodeStrings(table, 0, "", '\u0017', 50);
		decodeStrings(table, count, "", '\u0005', 5);
		stringTable = table;

		whiteColor = ColorPreset.COLOR_WHITE.getColor();
		whiteVector = ColorPreset.COLOR_WHITE.getVector();
		redColor = ColorPreset.COLOR_RED.getColor();
		redVector = ColorPreset.COLOR_RED.getVector();
		greenColor = ColorPreset.COLOR_GREEN.getColor();
		greenVector = ColorPreset.COLOR_GREEN.getVector();
		blueColor = ColorPreset.COLOR_BLUE.getColor();
		blueVector = ColorPreset.COLOR_BLUE.getVector();
		yellowColor = ColorPreset.COLOR_YELLOW.getColor();
		yellowVector = ColorPreset.COLOR_YELLOW.getVector();
		lightGrayColor = ColorPreset.COLOR_LIGHT_GRAY.getColor();
		lightGrayVector = ColorPreset.COLOR_LIGHT_GRAY.getVector();
		darkGrayColor = ColorPreset.COLOR_DARK_GRAY.getColor();
		darkGrayVector = ColorPreset.COLOR_DARK_GRAY.getVector();
		blackColor = ColorPreset.COLOR_BLACK.getColor();
		blackVector = ColorPreset.COLOR_BLACK.getVector();

		fontAttributes = new Hashtable<TextAttribute, Object>();
		fontAttributes.put(TextAttribute.FAMILY, stringTable[83]);
		fontAttributes.put(TextAttribute.FOREGROUND, Color.WHITE);
		fontAttributes.put(TextAttribute.SIZE, new Float(15));

		halfAlphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
		fifthAlphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
		tenthAlphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);

		selectedColor = whiteColor;
		selectedVertexVector = whiteVector;
		defaultVector = blueVector;

		scaleX = 1f;
		scaleY = 1f;
		scaleZ = 1f;
		scaleW = 1f;

		lineScale = 1f;
		baseRadius = 1f;
		doubleRadius = 1f;

		alphaTestFunction = 2;
		alphaTestValue = 1f;

		shininess = 64f;

		pointScale = 1f;
		outlineScale = 2f;
		markerScale = 5f;

		namedVectors = new HashMap<>();
		colorOverrides = new HashMap<>();
		materialColors = new HashMap<>();
	}

	// Unpacks length-prefixed, XOR-masked segments into the string table
	private static int decodeStrings(String[] table, int count, String packed, char firstLength, int mask) {
		int length = packed.length();
		int segmentLength = firstLength;
		int index = 0;

		while (true) {
			if (packed.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); return count; }
			table[count++] = decodeString(packed.substring(index, index + segmentLength), mask);
			index += segmentLength;

			if (index >= length) {
				return count;
			}

			segmentLength = packed.charAt(index);
			index++;
		}
	}

	private static String decodeString(String segment, int mask) {
		char[] chars = segment.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int key;

			switch (i % 7) {
			case 0:
				key = 16;
				break;
			case 1:
				key = 126;
				break;
			case 2:
				key = 15;
				break;
			case 3:
				key = 46;
				break;
			case 4:
				key = 82;
				break;
			case 5:
				key = 117;
				break;
			default:
				key = 51;
				break;
			}

			chars[i] = (char) (chars[i] ^ (mask ^ key));
		}

		return new String(chars).intern();
	}

	private LineAttributes lineAttributes = null;
	private Material material = null;
	private ColoringAttributes coloringAttributes = null;
	private RenderingAttributes renderingAttributes = null;
	private TextureAttributes textureAttributes = null;

	public static Geometry2.Mesh selectedVertexVector;
	private static Geometry2.Mesh axisXVector;
	private static Geometry2.Mesh axisYVector;
	private static Geometry2.Mesh axisZVector;

	private PropertyMap parameters = new PropertyMap();

	private Map<String, TransparencyAttributes> transparencyCache = new HashMap<String, TransparencyAttributes>();
	private Map<String, PolygonAttributes> polygonCache = new HashMap<String, PolygonAttributes>();
	private Map<String, LineAttributes> lineCache = new HashMap<String, LineAttributes>();
	private Map<String, PointAttributes> pointCache = new HashMap<String, PointAttributes>();
	private Map<String, Material> materialCache = new HashMap<String, Material>();
	private Map<String, Appearance> appearanceCache = new HashMap<String, Appearance>();

	public static Color selectedColor;
	public static Geometry2.Mesh defaultVector;

	private static float scaleX;
	private static float scaleY;
	private static float scaleZ;
	private static float scaleW;

	private static float lineScale;

	private static float baseRadius;
	private static float doubleRadius;

	private static int alphaTestFunction;
	private static float alphaTestValue;

	private static float shininess;

	public static float pointScale;
	public static float outlineScale;
	public static float markerScale;

	public static Map<String, Geometry2.Mesh> namedVectors;
	public static Map<String, Geometry2.Mesh> colorOverrides;
	public static Map<String, Geometry2.Mesh> materialColors;

	public static Appearance newAppearance() {
		Appearance a = new Appearance();
		return a;
	}

	public static Color vectorToNamedColor(Geometry2.Mesh v) {
		for (ColorPreset p : ColorPreset.values()) {
			if (p.getVector().equals(v)) {
				return p.getColor();
			}
		}

		int r = (int) (255 * v.x);
		int g = (int) (255 * v.y);
		int b = (int) (255 * v.z);

		return new Color(r, g, b);
	}

	private void putMaterial(Material key, String value) {
		materialCache.put(value, (Material) key.cloneNodeComponent(true));
	}

	private void putPointAttributes(PointAttributes key, String value) {
		pointCache.put(value, (PointAttributes) key.cloneNodeComponent(true));
	}

	private void putLineAttributes(LineAttributes key, String value) {
		lineCache.put(value, (LineAttributes) key.cloneNodeComponent(true));
	}

	private void putTransparencyAttributes(TransparencyAttributes key, String value) {
		transparencyCache.put(value, (TransparencyAttributes) key.cloneNodeComponent(true));
	}

	private void putPolygonAttributes(PolygonAttributes key, String value) {
		polygonCache.put(value, (PolygonAttributes) key.cloneNodeComponent(true));
	}

	private void setAllTransparency(float t) {
		for (Map.Entry<String, TransparencyAttributes> entry : transparencyCache.entrySet()) {
			TransparencyAttributes obj = entry.getValue();
			if (obj != null) {
				obj.setTransparency(t);
			}
		}
	}

	private static void putNamedVector(Geometry2.Mesh key, String value) {
		namedVectors.put(value, key);
	}

	public static void putColorOverride(Geometry2.Mesh key, String value) {
		colorOverrides.put(value, key);
	}

	public static Geometry2.Mesh resolveVector(ColorRole selectionState, String key, Color colorIfAny,
			Appearance appearance) {
		if (appearance != null) {
			Material material = appearance.getMaterial();

			if (material != null) {
				Geometry2.Mesh vector = new Geometry2.Mesh();
				material.getDiffuseColor(vector);

				return vector;
			}
		}

		Geometry2.Mesh result = null;

		if (colorOverrides.containsKey(key)) {
			result = colorOverrides.get(key);
		}

		if (result != null) {
			return result;
		}

		Geometry2.Mesh resultElse = new Geometry2.Mesh(colorIfAny.getRed() / 255f, colorIfAny.getGreen() / 255f,
				colorIfAny.getBlue() / 255f);

		return resultElse;
	}

	public static Geometry2.Mesh resolveSelectedVector(ColorRole selectionState, String key, Color colorIfAny,
			Appearance appearance) {
		if (selectionState == ColorRole.SELECTED_VERTEX) {
			return selectedVertexVector;
		}

		if (appearance != null) {
			Material material = appearance.getMaterial();

			if (material != null) {
				Geometry2.Mesh vector = new Geometry2.Mesh();
				material.getDiffuseColor(vector);

				return vector;
			}
		}

		Geometry2.Mesh result = null;

		if (namedVectors.containsKey(key)) {
			result = namedVectors.get(key);
		}

		if (result != null) {
			return result;
		}

		Geometry2.Mesh resultElse = new Geometry2.Mesh(colorIfAny.getRed() / 255f, colorIfAny.getGreen() / 255f,
				colorIfAny.getBlue() / 255f);

		return resultElse;
	}

	public static Color resolveDisplayColor(ColorRole selectionState, String key, Color colorIfAny,
			Appearance appearance) {
		if (selectionState == ColorRole.SELECTED_VERTEX) {
			return selectedColor;
		}

		if (appearance != null) {
			Material material = appearance.getMaterial();

			if (material != null) {
				Geometry2.Mesh vector = new Geometry2.Mesh();
				material.getDiffuseColor(vector);

				return vectorToNamedColor(vector);
			}
		}

		Geometry2.Mesh result = null;

		if (namedVectors.containsKey(key)) {
			result = namedVectors.get(key);
		}

		if (result != null) {
			return vectorToNamedColor(result);
		}

		return colorIfAny;
	}

	private static void putMaterialColor(Geometry2.Mesh key, String value) {
		materialColors.put(value, key);
	}

	public static Color vectorToColor(Geometry2.Mesh v) {
		return new Color((int) (255 * v.x), (int) (255 * v.y), (int) (255 * v.z));
	}

	public static Geometry2.Mesh colorToVector(Color c) {
		return new Geometry2.Mesh(c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f);
	}

	public static void loadSettings(AppContext2 context) {
		PropertyMap properties = null;

		if (context == null) {
			properties = new PropertyMap();
		} else {
			properties = context.getProperties();
		}

		if (properties.containsKey(stringTable[33])) {
			shininess = (float) (double) properties.get(stringTable[50]);
		}

		if (properties.containsKey(stringTable[68])) {
			selectedVertexVector = (Geometry2.Mesh) properties.get(stringTable[7]);
			selectedColor = vectorToNamedColor(selectedVertexVector);
		}

		if (properties.containsKey(stringTable[11])) {
			lineScale = (float) (double) properties.get(stringTable[90]);

			doubleRadius = lineScale;
			baseRadius = lineScale;
		}

		if (properties.containsKey(stringTable[0])) {
			doubleRadius = (float) (double) properties.get(stringTable[22]);
			baseRadius = doubleRadius;
		}

		if (properties.containsKey(stringTable[4])) {
			baseRadius = (float) (double) properties.get(stringTable[37]);
		}

		doubleRadius = baseRadius * 2;

		if (properties.containsKey(stringTable[87])) {
			scaleX = (float) (double) properties.get(stringTable[96]);
			scaleZ = scaleX;
			scaleY = scaleX;
			scaleW = scaleX;
		}

		if (properties.containsKey(stringTable[41])) {
			scaleZ = (float) (double) properties.get(stringTable[88]);
			scaleY = scaleZ;
			scaleW = scaleZ;
		}

		if (properties.containsKey(stringTable[56])) {
			scaleY = (float) (double) properties.get(stringTable[23]);
		}

		if (properties.containsKey(stringTable[85])) {
			scaleW = (float) (double) properties.get(stringTable[26]);
		}

		if (properties.containsKey(stringTable[97])) {
			alphaTestFunction = (int) properties.get(stringTable[32]);
		}

		if (properties.containsKey(stringTable[40])) {
			alphaTestValue = (float) (double) properties.get(stringTable[99]);
		}

		axisXVector = (Geometry2.Mesh) properties.get(stringTable[13]);
		axisYVector = (Geometry2.Mesh) properties.get(stringTable[82]);
		axisZVector = (Geometry2.Mesh) properties.get(stringTable[92]);

		if (axisXVector == null) {
			axisXVector = new Geometry2.Mesh(Color.red);
		}

		if (axisYVector == null) {
			axisYVector = new Geometry2.Mesh(Color.green);
		}

		if (axisZVector == null) {
			axisZVector = new Geometry2.Mesh(Color.blue);
		}
	}

	public AppearanceStyles() {
		lineAttributes = new LineAttributes(1f, LineAttributes.PATTERN_SOLID, true);
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setCapability(1);

		material = new Material();
		material.setCapability(0);
		material.setCapability(1);
		material.setLightingEnable(true);
		material.setShininess(shininess);

		coloringAttributes = new ColoringAttributes();

		coloringAttributes.setShadeModel(1);

		renderingAttributes = new RenderingAttributes();
		renderingAttributes.setCapability(3);
		renderingAttributes.setCapability(11);
		renderingAttributes.setCapability(1);
		renderingAttributes.setCapability(13);
		renderingAttributes.setCapability(10);

		renderingAttributes.setAlphaTestFunction(alphaTestFunction);
		renderingAttributes.setAlphaTestValue(alphaTestValue);

		textureAttributes = new TextureAttributes();
		textureAttributes.setTextureMode(5);

		// Point Attributes

		PointAttributes pointAttributes;
		pointAttributes = new PointAttributes();
		pointAttributes.setPointSize(20f);
		pointAttributes.setPointAntialiasingEnable(false);
		putPointAttributes(pointAttributes, stringTable[79]);

		// Named colors
		putNamedVector(redVector, stringTable[62]);

		// Line Attributes

		LineAttributes lineAttributes;
		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(2f);
		lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
		putLineAttributes(lineAttributes, stringTable[77]);

		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(1.5f);
		putLineAttributes(lineAttributes, stringTable[46]);
		putLineAttributes(lineAttributes, stringTable[95]);
		putLineAttributes(lineAttributes, stringTable[103]);

		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(1f);
		lineAttributes.setLinePattern(LineAttributes.PATTERN_SOLID);
		putLineAttributes(lineAttributes, stringTable[52]);
		putLineAttributes(lineAttributes, stringTable[2]);
		putLineAttributes(lineAttributes, stringTable[98]);
		putLineAttributes(lineAttributes, stringTable[65]);

		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(2f);
		lineAttributes.setLinePattern(LineAttributes.PATTERN_SOLID);
		putLineAttributes(lineAttributes, stringTable[38]);

		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(2f);
		lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
		putLineAttributes(lineAttributes, stringTable[15]);
		putLineAttributes(lineAttributes, stringTable[75]);

		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(1f);
		lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
		putLineAttributes(lineAttributes, stringTable[12]);
		putLineAttributes(lineAttributes, stringTable[45]);

		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(1f);
		putLineAttributes(lineAttributes, stringTable[89]);
		putLineAttributes(lineAttributes, stringTable[27]);
		putLineAttributes(lineAttributes, stringTable[93]);
		putLineAttributes(lineAttributes, stringTable[48]);

		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(3f);
		putLineAttributes(lineAttributes, stringTable[8]);
		putLineAttributes(lineAttributes, stringTable[16]);
		putLineAttributes(lineAttributes, stringTable[100]);
		putLineAttributes(lineAttributes, stringTable[69]);

		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(2f);
		putLineAttributes(lineAttributes, stringTable[21]);

		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(6f);
		putLineAttributes(lineAttributes, stringTable[35]);

		lineAttributes = new LineAttributes();
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setLineWidth(2f);
		putLineAttributes(lineAttributes, stringTable[5]);
		putLineAttributes(lineAttributes, stringTable[54]);

		// Polygon Attributes

		PolygonAttributes polygonAttributes;
		polygonAttributes = new PolygonAttributes();
		polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_FILL);
		polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
		polygonAttributes.setBackFaceNormalFlip(true);
		putPolygonAttributes(polygonAttributes, stringTable[86]);
		putPolygonAttributes(polygonAttributes, stringTable[71]);
		putPolygonAttributes(polygonAttributes, stringTable[94]);
		putPolygonAttributes(polygonAttributes, stringTable[78]);
		putPolygonAttributes(polygonAttributes, stringTable[70]);
		putPolygonAttributes(polygonAttributes, stringTable[9]);
		putPolygonAttributes(polygonAttributes, stringTable[31]);
		putPolygonAttributes(polygonAttributes, stringTable[17]);

		polygonAttributes = new PolygonAttributes();
		polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_FILL);
		polygonAttributes.setCullFace(PolygonAttributes.CULL_BACK);
		putPolygonAttributes(polygonAttributes, stringTable[24]);
		putPolygonAttributes(polygonAttributes, stringTable[64]);
		putPolygonAttributes(polygonAttributes, stringTable[34]);

		polygonAttributes = new PolygonAttributes();
		polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
		polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
		putPolygonAttributes(polygonAttributes, stringTable[63]);

		// Transparency Attributes

		TransparencyAttributes transparencyAttributes;
		transparencyAttributes = new TransparencyAttributes();
		transparencyAttributes.setTransparencyMode(TransparencyAttributes.FASTEST);
		transparencyAttributes.setTransparency(0.1f);
		putTransparencyAttributes(transparencyAttributes, stringTable[59]);

		transparencyAttributes = new TransparencyAttributes();
		transparencyAttributes.setTransparencyMode(TransparencyAttributes.FASTEST);
		transparencyAttributes.setTransparency(0.3f);
		putTransparencyAttributes(transparencyAttributes, stringTable[58]);
		putTransparencyAttributes(transparencyAttributes, stringTable[30]);
		putTransparencyAttributes(transparencyAttributes, stringTable[25]);
		putTransparencyAttributes(transparencyAttributes, stringTable[18]);
		putTransparencyAttributes(transparencyAttributes, stringTable[39]);
		putTransparencyAttributes(transparencyAttributes, stringTable[43]);
		putTransparencyAttributes(transparencyAttributes, stringTable[61]);
		putTransparencyAttributes(transparencyAttributes, stringTable[51]);
		putTransparencyAttributes(transparencyAttributes, stringTable[78]);
		putTransparencyAttributes(transparencyAttributes, stringTable[70]);
		putTransparencyAttributes(transparencyAttributes, stringTable[9]);
		putTransparencyAttributes(transparencyAttributes, stringTable[55]);
		putTransparencyAttributes(transparencyAttributes, stringTable[81]);
		putTransparencyAttributes(transparencyAttributes, stringTable[60]);
		putTransparencyAttributes(transparencyAttributes, stringTable[29]);
		putTransparencyAttributes(transparencyAttributes, stringTable[47]);
		putTransparencyAttributes(transparencyAttributes, stringTable[101]);
		putTransparencyAttributes(transparencyAttributes, stringTable[1]);
		putTransparencyAttributes(transparencyAttributes, stringTable[6]);
		putTransparencyAttributes(transparencyAttributes, stringTable[28]);
		putTransparencyAttributes(transparencyAttributes, stringTable[10]);
		putTransparencyAttributes(transparencyAttributes, stringTable[67]);

		transparencyAttributes = new TransparencyAttributes();
		transparencyAttributes.setTransparencyMode(TransparencyAttributes.FASTEST);
		transparencyAttributes.setTransparency(0.7f);
		putTransparencyAttributes(transparencyAttributes, stringTable[66]);

		transparencyAttributes = new TransparencyAttributes();
		transparencyAttributes.setTransparencyMode(TransparencyAttributes.FASTEST);
		transparencyAttributes.setTransparency(1.0f);
		putTransparencyAttributes(transparencyAttributes, stringTable[72]);
		putTransparencyAttributes(transparencyAttributes, stringTable[71]);
		putTransparencyAttributes(transparencyAttributes, stringTable[44]);
		putTransparencyAttributes(transparencyAttributes, stringTable[80]);

		// Materials
		putMaterialColor(whiteVector, stringTable[59]);
		putMaterialColor(whiteVector, stringTable[14]);
		putMaterialColor(whiteVector, stringTable[102]);

		putMaterialColor(axisXVector, stringTable[49]);
		putMaterialColor(axisYVector, stringTable[3]);
		putMaterialColor(axisZVector, stringTable[42]);

		putMaterialColor(redVector, stringTable[57]);
		putMaterialColor(blueVector, stringTable[36]);
		putMaterialColor(greenVector, stringTable[73]);
		putMaterialColor(redVector, stringTable[104]);
		putMaterialColor(yellowVector, stringTable[74]);
		putMaterialColor(yellowVector, stringTable[19]);
		putMaterialColor(yellowVector, stringTable[71]);
		putMaterialColor(greenVector, stringTable[78]);
		putMaterialColor(greenVector, stringTable[70]);
		putMaterialColor(redVector, stringTable[9]);
		putMaterialColor(whiteVector, stringTable[84]);
		putMaterialColor(redVector, stringTable[20]);

		defaultAppearance = buildAppearance(buildKey(ColorRole.UNSELECTED, stringTable[53], "", "", yellowColor, null, false));
	}

	public static Geometry2.Mesh resolveStateVector(ColorRole selectionState, String key, Color colorIfAny) {
		Geometry2.Mesh result = null;

		if (materialColors.containsKey(key)) {
			result = materialColors.get(key);
		}

		if (result != null) {
			return result;
		}

		Geometry2.Mesh resultElse;

		switch (selectionState) {
		case SELECTED_VERTEX:
			resultElse = selectedVertexVector;
			break;
		default:
			if (colorIfAny == null) {
				resultElse = defaultVector;
			} else {
				resultElse = new Geometry2.Mesh(colorIfAny.getRed() / 255f, colorIfAny.getGreen() / 255f,
						colorIfAny.getBlue() / 255f);
			}

			break;
		}

		return resultElse;
	}

	private String buildKey(ColorRole selectionState, String frameGroup, String key, String suffix, java.awt.Color color,
			Viewport viewport, boolean lowDetail) {
		return AppearanceFactory.createKey(selectionState, frameGroup, key, suffix, color, viewport, lowDetail,
				transparencyCache, polygonCache, lineCache, pointCache, materialCache);
	}

	private Appearance buildAppearance(String key) {
		return AppearanceFactory.createAppearance(key, transparencyCache, polygonCache, lineCache, pointCache, materialCache,
				lineAttributes, renderingAttributes, lineScale, baseRadius, doubleRadius, shininess);
	}

	public static Material createMaterial(int r, int g, int b, float shininess) {
		Geometry2.Mesh color = new Geometry2.Mesh(r / 255f, g / 255f, b / 255f);

		Material m = new Material();

		m.setCapability(0);
		m.setCapability(1);
		m.setLightingEnable(true);
		m.setShininess(shininess);
		m.setDiffuseColor(color);
		m.setAmbientColor(new Geometry2.Mesh(0, 0, 0));
		m.setSpecularColor(new Geometry2.Mesh(0.5f, 0.5f, 0.5f));

		return m;
	}

	public Appearance getAppearance(ColorRole selectionState, String key, String suffix, String transparencyKey,
			java.awt.Color color, Viewport viewport, boolean lowDetail) {
		String cacheKey = buildKey(selectionState, key, suffix, transparencyKey, color, viewport, lowDetail);

		Appearance result = appearanceCache.get(cacheKey);

		if (result == null) {
			result = buildAppearance(cacheKey);

			appearanceCache.put(cacheKey, result);

			if (appearanceCache.size() % 10 == 0) {
				Logging.logger.debug(new StringBuilder().append(stringTable[91]).append(appearanceCache.size()).toString());
			}
		}

		return result;
	}

	public Appearance createAppearance(String key, boolean selected, boolean hovered, float overrideTransparency,
			String suffix, String transparencyKey, java.awt.Color color, Viewport viewport, boolean lowDetail) {
		ColorRole selectionState = ColorRole.UNSELECTED;

		if (selected) {
			selectionState = ColorRole.SELECTED;
		} else if (hovered) {
			selectionState = ColorRole.HOVERED;
		}

		Appearance result = getAppearance(selectionState, key, suffix, null, color, viewport, lowDetail);

		if (!stringTable[76].equals(suffix) && !selected && !hovered && overrideTransparency != -1) {
			Appearance newResult = (Appearance) result.cloneNodeComponent(true);

			TransparencyAttributes ta = new TransparencyAttributes();
			ta.setTransparencyMode(TransparencyAttributes.FASTEST);
			ta.setTransparency(overrideTransparency);
			newResult.setTransparencyAttributes(ta);

			result = newResult;
		}

		if (AppContext2.getInstance() != null) {
			if (AppContext2.getInstance().isWireframe()) {
				Appearance newResult = (Appearance) result.cloneNodeComponent(true);

				PolygonAttributes pa = new PolygonAttributes();
				pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
				newResult.setPolygonAttributes(pa);

				result = newResult;
			}
		}

		return result;
	}

	/** How the shapes' markers are painted: plainly, and the emphasis halo translucent. */
	public static final Composite STANDARD = AlphaComposite.SrcOver;
	public static final Composite EMPHASIS = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
}
