package unnamed;

import org.jogamp.vecmath.Vector3d;

/** Makes the values the editors show and store. */
public final class ResultFactory {

	private ResultFactory() {
	}

	/** The vector of the coordinates x, y and z. */
	public static Vector3 d(double x, double y, double z) {
		return new Vector3(x, y, z);
	}

	/** Makes {@code v} a value the editors store: a finite vector, 0 where a coordinate is not a number. */
	public static void apply(Vector3d v) {
		v.x = Double.isFinite(v.x) ? v.x : 0;
		v.y = Double.isFinite(v.y) ? v.y : 0;
		v.z = Double.isFinite(v.z) ? v.z : 0;
	}

	public static Vector3 c(double x, double y, double z) {
		return d(x, y, z);
	}

	/** A new transform holding the one given. */
	public static Geometry2.Transform create(Geometry2.Transform t) {
		return AngleSolver.multiply(new Geometry2.Transform[] { t });
	}
}
