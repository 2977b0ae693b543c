package unnamed;

import org.jogamp.java3d.Transform3D;

import Geometry2.Point3;

/** Holds one nudge while it is made: the mode, canvas, pivot, whether the part allows it, and the transform it gives. */
public class CacheHolder {

	private TransformMode mode;
	private Canvas canvas;
	private boolean allowed;
	private Point3 pivot;
	private final Transform3D transform = new Transform3D();

	/** Whether the nudge was made (the transform holds it). */
	public boolean y;

	/** A new holder for one nudge. */
	public static CacheHolder c() {
		return new CacheHolder();
	}

	/** Starts the nudge: its mode, canvas, whether the part allows it and its pivot. */
	public void a(TransformMode mode, Canvas canvas, boolean allowed, Point3 pivot) {
		this.mode = mode;
		this.canvas = canvas;
		this.allowed = allowed;
		this.pivot = pivot;
		this.transform.setIdentity();
		this.y = false;
	}

	/** The transform of the nudge. */
	public Transform3D b() {
		return transform;
	}

	TransformMode getMode() {
		return mode;
	}

	boolean isAllowed() {
		return allowed;
	}

	Point3 getPivot() {
		return pivot;
	}

	private static final CacheHolder instance = new CacheHolder();

	/** The holder of the program's nudges. */
	public static CacheHolder getInstance() {
		return instance;
	}

	/** Forgets the nudge held. */
	public void clear() {
		a(null, null, false, null);
	}

	public static CacheHolder get() {
		return getInstance();
	}

	private final Attributes attributes = new Attributes();

	/** Starts the nudge of an edit in that mode about the pivot (allowed). */
	public void prepare(TransformMode mode, Canvas canvas, Point3 pivot, Document3 scene) {
		a(mode, canvas, true, pivot);
	}

	/** The values the edit keeps while the mouse drags. */
	public Attributes getAttributes() {
		return attributes;
	}

	public PropertyMap getProperties() {
		return attributes;
	}
}
