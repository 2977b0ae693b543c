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
}
