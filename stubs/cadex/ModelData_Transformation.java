// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A transformation of space: a 3x4 matrix (rotation and scale, then the move in the last column). */
public class ModelData_Transformation {
	private final double[][] m = {{1, 0, 0, 0}, {0, 1, 0, 0}, {0, 0, 1, 0}};
	public double Data(int row, int column) { return m[row][column]; }
	/** This transformation after {@code other}: a point is first transformed by {@code other}. */
	public ModelData_Transformation Multiplied(ModelData_Transformation other) {
		ModelData_Transformation r = new ModelData_Transformation();
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++)
				r.m[i][j] = m[i][0] * other.m[0][j] + m[i][1] * other.m[1][j] + m[i][2] * other.m[2][j] + (j == 3 ? m[i][3] : 0);
		return r;
	}
	/** Transforms the point held in the three one-element arrays. */
	public void Transform(double[] x, double[] y, double[] z) {
		double[] p = apply(x[0], y[0], z[0], 1);
		x[0] = p[0]; y[0] = p[1]; z[0] = p[2];
	}
	double[] apply(double x, double y, double z, double w) {
		double[] r = new double[3];
		for (int i = 0; i < 3; i++) r[i] = m[i][0] * x + m[i][1] * y + m[i][2] * z + m[i][3] * w;
		return r;
	}
}
