package unnamed;

/** Flags of the program's run. */
public final class Settings2 {

	/** The switch of ViewerPanel.setGlobalFlag. */
	public static boolean globalFlag;

	/** The camera transform a 3D view goes back to on reset. */
	public static org.jogamp.java3d.Transform3D defaultView = new org.jogamp.java3d.Transform3D();

	private Settings2() {
	}

	/** True: ToolPanel.stopMode returns once it has ended the mode, as its lines are written. */
	public static boolean isDebug() {
		return true;
	}

	/** False: a tool's picked value finishes its mode and succeeds, as ToolPanel's lines are written. */
	public static boolean isTracing() {
		return false;
	}

	private static String defaultSourceName, alternateSourceName, plainSourceName, extendedSourceName;

	private static String defaultQualifier, primaryValueSource, secondaryValueSource;

	/** Whether the details panel shows the row of the key for the shape. */
	public static boolean isRowVisible(String key, BaseShape shape) {
		return shape != null;
	}

	public static String getDefaultSourceName() {
		return defaultSourceName;
	}

	public static String getAlternateSourceName() {
		return alternateSourceName;
	}

	public static String getPlainSourceName() {
		return plainSourceName;
	}

	public static String getExtendedSourceName() {
		return extendedSourceName;
	}

	public static String getDefaultQualifier() {
		return defaultQualifier;
	}

	public static String getPrimaryValueSource() {
		return primaryValueSource;
	}

	public static String getSecondaryValueSource() {
		return secondaryValueSource;
	}

	public static String formatPrimarySource(Object source) {
		return source == null ? null : source.toString();
	}

	public static String formatSecondarySource(Object source) {
		return formatPrimarySource(source);
	}

	public static String formatOrigin(BaseShape origin) {
		return origin == null ? null : origin.getTitle();
	}

	/** The source of the shape: the item it shows. */
	public static String formatItemSource(BaseShape shape) {
		return shape == null ? null : formatPrimarySource(shape.getPrimarySource());
	}

	/** The shape the shape is linked to: the one it was made from, or null. */
	public static BaseShape getLinkedItem(BaseShape shape) {
		return getOrigin(shape);
	}

	/** The shape the shape was made from, or null. */
	public static BaseShape getOrigin(BaseShape shape) {
		return shape == null ? null : shape.origin;
	}

	/** The shape paired with the shape: the one it is linked to. */
	public static BaseShape findPartner(BaseShape shape) {
		return getLinkedItem(shape);
	}

	/** Whether guides are drawn for the shapes. */
	public static boolean showGuides;

	/** How far a shape's size may differ from its measured size (scene units). */
	public static double tolerance;

	/** How far (radians) axes may differ to count as aligned. */
	public static double angleTolerance;

	/** Frame and mat widths and the margin around a picture (scene units). */
	public static double borderWidth, matWidth, imageMargin;

	/** How pictures are laid out in frames. */
	public static RenderParams imageSettings = new RenderParams();

	/** The render values of pictures and of frames. */
	public static double imageScaleX, imageScaleY, imageOffsetX, imageOffsetY, imageTransparency, imageBrightness, imageContrast;
	public static double frameScaleX, frameScaleY, frameOffsetX, frameOffsetY, frameTransparency, frameBrightness, frameContrast;
	public static boolean imageAcoustic, frameAcoustic;

	private static final java.util.Map<String, java.util.List<?>> sortKeys = new java.util.HashMap<>();

	/** The keys shapes of the kind are sorted by, or null to use the shape's own. */
	public static java.util.List<?> sortKeys(String kind) {
		return sortKeys.get(kind);
	}

	/** The shapes of the program in the group. */
	public static java.util.List<BaseShape> shapesInGroup(String group) {
		java.util.List<BaseShape> shapes = new java.util.ArrayList<>();
		for (Object item : Catalog.getInstance().items) {
			if (item instanceof BaseShape && group.equals(((BaseShape) item).getGroup())) shapes.add((BaseShape) item);
		}
		return shapes;
	}

	/** The export entries of a shape: its pictures, if any. */
	public static java.util.ArrayList<String> exportItems(String keys, Geometry2.Box3 origin, Geometry2.Matrix2 normal,
			java.util.ArrayList<String> images, int depth, ConfigSource source, Details details) {
		return images == null ? new java.util.ArrayList<String>() : new java.util.ArrayList<String>(images);
	}
}
