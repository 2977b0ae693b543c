package unnamed;

import geometry.Point3;
import org.jogamp.vecmath.Point3d;

/** The part of an object a pick hit: the hit point. */
public class Chunk extends Bucket {
	private final Point3 hit;

	public Chunk(Point3 hit) {
		this.hit = hit;
	}

	/** The hit point. */
	public Point3d getPoint() {
		return new Point3d(hit.x, hit.y, hit.z);
	}
}
