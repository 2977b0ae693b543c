package unnamed;

/** The editing state of the program: the transform mode in use, the view it works in and the three axis toggles. */
public class EditState {

	private static final EditState instance = new EditState();

	/** The transform mode in use. */
	public TransformMode transformMode = TransformMode.DEFAULT;

	/** The view the edit works in, or null. */
	public Viewport r;

	private boolean inactive;

	private boolean firstActive;

	private boolean secondActive;

	private boolean thirdActive;

	public static EditState getInstance() {
		return instance;
	}

	/** Whether the shapes' handles are hidden. */
	public boolean handlesHidden;

	/** What the drag under way keeps from its start. */
	private final PropertyMap dragState = new PropertyMap();

	public PropertyMap getDragState() {
		return dragState;
	}

	public static EditState p() {
		return getInstance();
	}

	public static EditState current() {
		return getInstance();
	}


	/** Whether a mouse drag is under way. */
	public boolean dragging;

	private boolean finished;

	/** Whether the edit is over. */
	public boolean isFinished() {
		return finished;
	}

	/** The keys held during the edit. */
	public Modifiers modifiers;

	/** The keys held during an edit; {@code constrain} keeps the corner opposite the moved one in place. */
	public static class Modifiers {
		public boolean constrain;
	}

	/** The values the edit keeps while it runs (those of the edit session). */
	public PropertyMap getData() {
		return EditSession.getInstance().data;
	}

	public boolean isInactive() {
		return inactive;
	}

	public boolean isFirstActive() {
		return firstActive;
	}

	public void setFirstActive(boolean firstActive) {
		this.firstActive = firstActive;
	}

	public boolean isSecondActive() {
		return secondActive;
	}

	public void setSecondActive(boolean secondActive) {
		this.secondActive = secondActive;
	}

	public boolean isThirdActive() {
		return thirdActive;
	}

	public void setThirdActive(boolean thirdActive) {
		this.thirdActive = thirdActive;
	}

	/** What the drag under way keeps from its start. */
	public PropertyMap getState() {
		return getDragState();
	}

	/** Whether a drag turns a single point (else it moves the whole shape). */
	public Rotation rotation;

	/** The rotation setting of an edit. */
	public static class Rotation {
		public boolean enabled;
	}

	/** Forgets what was cached for painting; the edit state caches nothing. */
	public static void resetCache() {
	}

	/** Whether vertices are hidden while editing; the reference point of transforms (none: a shape's centre). */
	public boolean hideVertices;
	public Geometry2.Point3 reference;

	/** Whether no drag is going on. */
	public boolean isIdle() {
		return !dragging;
	}

	/** Adds the edit overlay (the gizmo at the inverse matrix) of a selected shape to its scene group; none is drawn by default. */
	public static void addOverlay(org.jogamp.java3d.BranchGroup group, Viewport viewport, boolean selected, boolean hovered, String style, java.awt.Color color, Geometry2.Matrix4 inverse, Document3 scene) {
	}
}
