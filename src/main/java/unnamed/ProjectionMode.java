package unnamed;

/** The camera projections of a view (the values ViewerPanel keeps as modeParallel/modePerspective). */
public final class ProjectionMode {
	public static final int ORTHOGRAPHIC = 1;
	public static final int PERSPECTIVE = 2;

	private ProjectionMode() {
	}
}
