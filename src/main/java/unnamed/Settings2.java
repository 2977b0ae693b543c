package unnamed;

/** Flags of the program's run. */
public final class Settings2 {

	/** The switch of ViewerPanel.setGlobalFlag. */
	public static boolean globalFlag;

	/** The camera transform a 3D view goes back to on reset. */
	public static org.jogamp.java3d.Transform3D defaultView = new org.jogamp.java3d.Transform3D();

	private static boolean debug;

	private static boolean tracing;

	private Settings2() {
	}

	public static boolean isDebug() {
		return debug;
	}

	public static boolean isTracing() {
		return tracing;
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
}
