package unnamed;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Vector3d;

/** The canvas the nudge panel (TransformPanel) works on: its camera, and the nudge of a part along a direction. */
public class Canvas {

	private final Camera camera = new Camera();

	public Camera b() {
		return camera;
	}

	/**
	 * Makes the nudge of the part along {@code direction} by {@code amount} into the holder: a move by that length
	 * (TRANSLATE) or a turn by that angle in radians round the direction through the pivot (ROTATE).
	 */
	public void a(Component2 part, Geometry2.Vector3 direction, double amount, CacheHolder holder) {
		if (!holder.isAllowed()) {
			return;
		}
		final Transform3D transform = holder.b();
		if (holder.getMode() == TransformMode.ROTATE) {
			final Vector3d pivot = holder.getPivot() == null ? new Vector3d()
					: new Vector3d(holder.getPivot().x, holder.getPivot().y, holder.getPivot().z);
			final Transform3D toPivot = new Transform3D();
			toPivot.setTranslation(pivot);
			final Transform3D turn = new Transform3D();
			turn.setRotation(new AxisAngle4d(direction.x, direction.y, direction.z, amount));
			final Transform3D back = new Transform3D();
			pivot.negate();
			back.setTranslation(pivot);
			transform.mul(toPivot, turn);
			transform.mul(back);
		} else {
			transform.setTranslation(new Vector3d(direction.x * amount, direction.y * amount, direction.z * amount));
		}
		holder.y = true;
	}
}
