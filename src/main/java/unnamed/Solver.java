package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/** Finds the points of the items that lie in the included regions and not in the excluded ones. */
public final class Solver {

	private Solver() {
	}

	/**
	 * The centres of the items inside an included candidate and outside every excluded one, cut to
	 * {@code limit} points by the cutter the factory makes.
	 */
	public static List<Waypoint> solve(List<Candidate> include, List<? extends CompositeRoute> items, List<Candidate> exclude,
			ItemModel model, int mode, boolean flag, int flag2, Object options, int limit, IntFunction<Cutter> cutterFactory,
			Object listener) {
		List<Waypoint> found = new ArrayList<>();
		for (CompositeRoute item : items) {
			Geometry2.Point3 point = item.centerPoint();
			if (include.stream().anyMatch(c -> c.item.contains(point)) && exclude.stream().noneMatch(c -> c.item.contains(point))) {
				found.add(new SelectionWrapper(point));
			}
		}
		return cutterFactory.apply(limit).cut(found);
	}

	/**
	 * The indexed points inside an included candidate and outside every excluded one (all candidates of the list with
	 * mode EXCLUDE are left out); each candidate searched is kept as a chunk of the map, made by the factory at its centre.
	 */
	public static List<Waypoint> collect(List<Candidate> candidates, SpatialIndex source, List<Measurement> line, ItemModel model, int maxPoints,
			boolean flag, int split, Object options, int flag2, java.util.function.Function<geometry.Point3, ? extends Bucket> chunkFactory,
			java.util.Map<Bucket, Bucket> chunks) {
		List<Waypoint> found = new ArrayList<>();
		if (source == null) {
			return found;
		}
		for (Candidate c : candidates) {
			Geometry2.Point3 center = c.item.centerPoint();
			if (chunks != null) {
				Bucket chunk = chunkFactory.apply(new geometry.Point3(center.x, center.y, center.z));
				chunks.put(chunk, chunk);
			}
		}
		for (Waypoint p : source.getPoints()) {
			Geometry2.Point3 point = new Geometry2.Point3(p.getX(), p.getY(), p.getZ());
			if (candidates.stream().anyMatch(c -> c.mode != HighlightMode.EXCLUDE && c.item.contains(point))
					&& candidates.stream().noneMatch(c -> c.mode == HighlightMode.EXCLUDE && c.item.contains(point))
					&& (maxPoints <= 0 || found.size() < maxPoints)) {
				found.add(p);
			}
		}
		return found;
	}
}
