package unnamed;

/** The outcome of a fit: its parameters (centre x, y, z and size). */
public interface OptimizationResult {

	double[] getResult();
}
