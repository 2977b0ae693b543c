package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Grows a connected patch of indexed points from a seed point, neighbour by neighbour, up to a limit of points. */
public class CandidateGrower {
	private final SpatialIndex index;
	private final List<Integer> front = new ArrayList<>();
	private final Set<Integer> taken = new HashSet<>();
	private final List<Waypoint> points = new ArrayList<>();
	private List<Waypoint> newPoints = new ArrayList<>();
	private final double radius;
	private int limit = Integer.MAX_VALUE;

	/** Starts at the hit; neighbours are the points within the point spacing (or the seed's distance, if greater) plus 0.01 (the index's cell). */
	public CandidateGrower(SpatialIndex index, Hit seed) {
		this.index = index;
		this.radius = Math.max(seed.distance, SearchSettings.pointSpacing) + 0.01;
		front.add(seed.index);
		taken.add(seed.index);
		points.add(seed.point);
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/** Grows by up to count points; the points added are given by getNewPoints. */
	public void grow(int count) {
		newPoints = new ArrayList<>();
		while (!front.isEmpty() && newPoints.size() < count && points.size() < limit) {
			int seed = front.remove(0);
			Waypoint p = index.getPoints().get(seed);
			for (int i : index.within(p.getX(), p.getY(), p.getZ(), radius)) {
				if (newPoints.size() >= count || points.size() >= limit) {
					front.add(0, seed);
					break;
				}
				if (taken.add(i)) {
					front.add(i);
					points.add(index.getPoints().get(i));
					newPoints.add(index.getPoints().get(i));
				}
			}
		}
	}

	public boolean isExhausted() {
		return front.isEmpty();
	}

	public List<Waypoint> getNewPoints() {
		return newPoints;
	}

	/** The points grown so far, up to the limit (grown first if needed). */
	public List<Waypoint> getPoints() {
		grow(limit - points.size());
		return points;
	}

	/** Grows up to count points and gives each as a candidate region of the neighbour radius about it. */
	public List<Candidate> collectCandidates(int count) {
		grow(count - points.size());
		List<Candidate> candidates = new ArrayList<>();
		for (Waypoint p : points) {
			SphereItem region = new SphereItem(null, null);
			region.setCenter(new geometry.Point3(p.getX(), p.getY(), p.getZ()), null, false);
			region.setRadius(radius, false);
			candidates.add(new Candidate(region));
		}
		return candidates;
	}
}
