// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A vector of space. */
public class ModelData_Vector {
	private double x, y, z;
	public ModelData_Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public double X() { return x; }
	public double Y() { return y; }
	public double Z() { return z; }
	/** Turns (and scales) the vector by the transformation; a vector is not moved. */
	public void Transform(ModelData_Transformation t) {
		double[] v = t.apply(x, y, z, 0);
		x = v[0]; y = v[1]; z = v[2];
	}
}
