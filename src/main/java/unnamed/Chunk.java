package unnamed;

import geometry.Point3;

/** The part of an object a pick hit: the hit point. */
public class Chunk extends Bucket {
	private final Point3 hit;

	public Chunk(Point3 hit) {
		this.hit = hit;
	}

	/** The hit point. */
	public c.w getPoint() {
		return new c.w(hit.x, hit.y, hit.z);
	}
}
