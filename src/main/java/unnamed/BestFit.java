package unnamed;

import geometry.Vector3;

import java.util.List;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

/** The plane that fits the centres of candidate regions best: its normal is the direction of least spread. */
public class BestFit {
	public Vector3 direction;

	/** Fits the plane to at most limit candidates; null for fewer than three. */
	public static BestFit fit(List<Candidate> candidates, int limit, boolean flag) {
		int n = limit > 0 ? Math.min(limit, candidates.size()) : candidates.size();
		if (n < 3) return null;
		double[] mean = new double[3];
		double[][] p = new double[n][];
		for (int i = 0; i < n; i++) {
			Geometry2.Point3 c = candidates.get(i).item.centerPoint();
			p[i] = new double[] { c.x, c.y, c.z };
			for (int k = 0; k < 3; k++) mean[k] += p[i][k] / n;
		}
		Matrix cov = new Matrix(3, 3);
		for (double[] q : p)
			for (int a = 0; a < 3; a++)
				for (int b = 0; b < 3; b++) cov.set(a, b, cov.get(a, b) + (q[a] - mean[a]) * (q[b] - mean[b]));
		Matrix v = new EigenvalueDecomposition(cov).getV();
		BestFit fit = new BestFit();
		fit.direction = new Vector3(v.get(0, 0), v.get(1, 0), v.get(2, 0));
		return fit;
	}
}
