package unnamed;

import java.util.List;

import Jama.Matrix;

/** A least-squares fit of a shape's parameters (centre x, y, z and size) to points, by Gauss-Newton steps. */
public abstract class Fitter implements OptimizationResult {
	/** Present in a normal run: without it the fits' loops test their conditions late and the refinement never ends (SphereFitter2). */
	private static String[] marks = new String[0];

	private static int flags;

	private double[] parameters;

	private double error;

	/** The centre found by the last fit (x, y, z). */
	public double[] lastCenter;

	/** The number of points of the last fit. */
	public int lastCount;

	public static String[] getMarks() {
		return marks;
	}

	public static void setFlags(int value) {
		flags = value;
	}

	public abstract int getMaxPoints();

	public abstract int minPointCount();

	/** The residual of a point at the given distance from the centre. */
	public abstract double residual(double x, double y, double z, double[] center, double[] unused, double distance);

	/** The distance of a point from the centre of the parameters. */
	public abstract double distanceToSphere(double x, double y, double z, double[] center, double[] unused);

	/** The derivative of the residual by parameter n. */
	public abstract double evaluate(int n, double x, double y, double z, double[] center, double[] unused, double distance);

	public abstract boolean fitToPoints(List<Waypoint> points);

	public boolean fitPoints(List<Waypoint> points) {
		return fitToPoints(points);
	}

	public double[] getParameters() {
		return parameters;
	}

	public void setParameters(double[] parameters) {
		this.parameters = parameters;
	}

	/** The fitted parameters: centre x, y, z and size. */
	@Override
	public double[] getResult() {
		return getParameters();
	}

	/** The fit as a note: its parameters and error. */
	@Override
	public String toString() {
		return "fit " + java.util.Arrays.toString(parameters) + ", error " + error;
	}

	/** How well the fit matches: its error (smaller is better). */
	public double getScore() {
		return getError();
	}

	/** The root mean square residual of the last fit. */
	public double getError() {
		return error;
	}

	/** Refines the parameters on the weighted points (weights may be null); the residual of each point goes to residuals. */
	public void fit(List<Waypoint> points, short[] weights, double[] residuals) {
		solve(points, weights);
		for (int i = 0; i < points.size() && residuals != null; i++) {
			Waypoint p = points.get(i);
			double d = distanceToSphere(p.getX(), p.getY(), p.getZ(), parameters, null);
			residuals[i] = residual(p.getX(), p.getY(), p.getZ(), parameters, null, d);
		}
	}

	/**
	 * Refines the parameters on the points (weights may be null) by damped Gauss-Newton steps (Levenberg-Marquardt): a
	 * step is taken only where it lowers the sum of the squared residuals, else the damping grows; ends when the steps
	 * become small. A point at the centre has no direction: its derivatives by the centre are taken as 0.
	 */
	public void solve(List<Waypoint> points, short[] weights) {
		int n = Math.min(points.size(), getMaxPoints());
		int m = parameters.length;
		double sum = sumOfSquares(points, weights, n, parameters, null, null);
		double damping = 1e-3;
		for (int iteration = 0; iteration < 100 && n >= minPointCount(); iteration++) {
			Matrix a = new Matrix(m, m);
			Matrix b = new Matrix(m, 1);
			sumOfSquares(points, weights, n, parameters, a, b);
			double size = -1;
			while (size < 0 && damping < 1e12) {
				Matrix damped = a.copy();
				for (int k = 0; k < m; k++) damped.set(k, k, a.get(k, k) + damping * (a.get(k, k) + 1e-9));
				double[] next = parameters.clone();
				double[] step = damped.solve(b).getColumnPackedCopy();
				for (int k = 0; k < m; k++) next[k] += step[k];
				double nextSum = sumOfSquares(points, weights, n, next, null, null);
				if (nextSum <= sum) {
					for (int k = 0; k < m; k++) size = Math.max(size, Math.abs(step[k]));
					sum = nextSum;
					System.arraycopy(next, 0, parameters, 0, m);
					damping = Math.max(damping / 10, 1e-9);
				} else {
					damping *= 10;
				}
			}
			if (size < 1e-12) break;
		}
		error = n > 0 ? Math.sqrt(sum / n) : 0;
		lastCenter = new double[] { parameters[0], parameters[1], parameters[2] };
		lastCount = n;
	}

	/** The weighted sum of the squared residuals of the first n points at those parameters; where a and b are given, adds the normal equations of a Gauss-Newton step to them. */
	private double sumOfSquares(List<Waypoint> points, short[] weights, int n, double[] at, Matrix a, Matrix b) {
		int m = at.length;
		double sum = 0;
		for (int i = 0; i < n; i++) {
			Waypoint p = points.get(i);
			double x = p.getX(), y = p.getY(), z = p.getZ();
			double w = weights != null ? weights[i] : 1.0;
			double d = distanceToSphere(x, y, z, at, null);
			double r = residual(x, y, z, at, null, d);
			sum += w * r * r;
			double[] j = new double[a != null ? m : 0];
			for (int k = 0; k < j.length; k++) j[k] = d == 0 && k < 3 ? 0 : evaluate(k, x, y, z, at, null, d);
			for (int k = 0; k < j.length; k++) {
				b.set(k, 0, b.get(k, 0) - w * j[k] * r);
				for (int l = 0; l < m; l++) a.set(k, l, a.get(k, l) + w * j[k] * j[l]);
			}
		}
		return sum;
	}

	public void setInitialValues(double[] values) {
		setParameters(values);
	}

	/**
	 * Fits to the points of the documents that lie inside one of the included regions and inside none of the
	 * excluded ones (an excluded element that is no region is left as it is). The flag, mode, model, mapping and
	 * limit are taken as they come: the code does not show what they choose.
	 */
	public void fit(List<SceneDocument> documents, List<Candidate> includes, List<?> excludes, boolean flag, int mode, ItemModel model, java.util.Map<ItemHandle, ItemHandle> mapping, int limit) {
		List<Waypoint> points = new java.util.ArrayList<>();
		for (SceneDocument document : documents) {
			for (Waypoint p : document.getPoints()) {
				boolean in = false;
				for (Candidate c : includes) {
					in |= c.item.contains(p.getX(), p.getY(), p.getZ());
				}
				for (Object e : excludes) {
					in &= !(e instanceof Candidate && ((Candidate) e).item.contains(p.getX(), p.getY(), p.getZ()));
				}
				if (in) {
					points.add(p);
				}
			}
		}
		fitToPoints(points);
	}
}
