package unnamed;

import geometry.Point3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

/** What a sphere search works from: the picked place and ray, the model, the points, the limits and the progress meter. */
public class SolveContext {
	public Point3 queryPosition;
	public Vector3 queryRay;
	public ItemModel itemModel;
	public String itemName;
	public LoadingProgress progress;
	public float progressMax;
	public final Limits limits = new Limits();
	private SpatialIndex index;

	public SolveContext(boolean useLimits, double primaryLimit, double secondaryLimit) {
		limits.set(useLimits, primaryLimit, secondaryLimit);
	}

	public void setIndex(SpatialIndex index) {
		this.index = index;
	}

	/** Indexes the measured points (cells of 0.01, as the search's own index). */
	public void setObservations(List<Observation> observations) {
		index = new SpatialIndex(100, 0.01, new ArrayList<Waypoint>(observations), itemModel);
	}

	/** The indexed points searched. */
	public SpatialIndex getSource() {
		return index;
	}
}
