package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A grid of cubic cells over points, to find the points near a place quickly. */
public class SpatialIndex {
	private final double cellSize;
	private final List<Waypoint> points;
	private final Map<Long, List<Integer>> cells = new HashMap<>();

	/** Indexes the points in cells of the given size (the capacity is a hint of points per cell; the model is the points' frame). */
	public SpatialIndex(int capacity, double cellSize, List<Waypoint> points, ItemModel model) {
		this.cellSize = cellSize;
		this.points = points;
		for (int i = 0; i < points.size(); i++) {
			Waypoint p = points.get(i);
			cells.computeIfAbsent(key(cell(p.getX()), cell(p.getY()), cell(p.getZ())), k -> new ArrayList<>()).add(i);
		}
	}

	private long cell(double v) {
		return (long) Math.floor(v / cellSize);
	}

	private static long key(long x, long y, long z) {
		return (x * 73856093L) ^ (y * 19349663L) ^ (z * 83492791L);
	}

	public List<Waypoint> getPoints() {
		return points;
	}

	/** The indices of the points within the radius of the place. */
	public List<Integer> within(double x, double y, double z, double radius) {
		List<Integer> found = new ArrayList<>();
		long r = (long) Math.ceil(radius / cellSize);
		long cx = cell(x), cy = cell(y), cz = cell(z);
		for (long i = cx - r; i <= cx + r; i++)
			for (long j = cy - r; j <= cy + r; j++)
				for (long k = cz - r; k <= cz + r; k++)
					for (int index : cells.getOrDefault(key(i, j, k), List.of())) {
						Waypoint p = points.get(index);
						if (MathUtil.distance(p.getX(), p.getY(), p.getZ(), x, y, z) <= radius && !found.contains(index))
							found.add(index);
					}
		return found;
	}

	/** The point nearest the place within the radius, or null. */
	public Hit nearest(double x, double y, double z, double radius) {
		Hit best = null;
		for (int index : within(x, y, z, radius)) {
			Waypoint p = points.get(index);
			double d = MathUtil.distance(p.getX(), p.getY(), p.getZ(), x, y, z);
			if (best == null || d < best.distance)
				best = new Hit(index, p, d);
		}
		return best;
	}
}
