package unnamed;

/** Directions spread evenly over the sphere (a Fibonacci lattice). */
public final class Directions {
	private Directions() {
	}

	/** The index of the direction, of count ones, nearest the unit vector. */
	public static int nearest(double x, double y, double z, int count) {
		int best = 0;
		double bestDot = -2;
		for (int i = 0; i < count; i++) {
			double dz = 1 - (2 * i + 1) / (double) count, r = Math.sqrt(1 - dz * dz), a = i * Math.PI * (3 - Math.sqrt(5));
			double dot = x * r * Math.cos(a) + y * r * Math.sin(a) + z * dz;
			if (dot > bestDot) {
				bestDot = dot;
				best = i;
			}
		}
		return best;
	}
}
