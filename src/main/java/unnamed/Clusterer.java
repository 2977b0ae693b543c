package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.jogamp.vecmath.Point3d;

/** Groups points by the cell of a view grid they fall in, row by row. */
public final class Clusterer {
	private Clusterer() {
	}

	/**
	 * Projects the points within maxDistance of the camera onto a resolution x resolution grid of width x height
	 * about its position; each row of the grid gives a list of clusters (null for an empty cell). The other
	 * arguments (mode, scales, radii, name) tune a search the grid does not need.
	 */
	public static List<List<Cluster>> cluster(Camera camera, double width, double height, List<Waypoint> points, String mode, double minDistance, double radius,
			Object include, Object exclude, double offset, String name, double candidateScale, double initialRadius, double minRadius, double epsilon,
			int resolution, double minDepth, double maxDistance, boolean ignoreDuplicates) {
		Geometry2.Point3 f = camera.f(), u = camera.j(), r = camera.h();
		Point3d o = camera.getPosition();
		Cluster[][] grid = new Cluster[resolution][resolution];
		for (int i = 0; i < points.size(); i++) {
			Waypoint p = points.get(i);
			double dx = p.getX() - o.x, dy = p.getY() - o.y, dz = p.getZ() - o.z;
			double depth = dx * f.x + dy * f.y + dz * f.z;
			int col = (int) Math.floor(((dx * r.x + dy * r.y + dz * r.z) / width + 0.5) * resolution);
			int row = (int) Math.floor(((dx * u.x + dy * u.y + dz * u.z) / height + 0.5) * resolution);
			if (depth < minDepth || depth > maxDistance || col < 0 || row < 0 || col >= resolution || row >= resolution) continue;
			Cluster c = grid[row][col] != null ? grid[row][col] : (grid[row][col] = new Cluster());
			c.distance = (c.distance * c.indices.size() + depth) / (c.indices.size() + 1);
			c.indices.add(i);
		}
		List<List<Cluster>> rows = new ArrayList<>();
		for (Cluster[] row : grid) {
			List<Cluster> list = new ArrayList<>();
			for (Cluster c : row) list.add(c);
			rows.add(list);
		}
		return rows;
	}
}
