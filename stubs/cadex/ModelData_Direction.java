// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A direction: a vector of length one. */
public class ModelData_Direction {
	private final double x, y, z;
	public ModelData_Direction(double x, double y, double z) {
		double l = Math.sqrt(x * x + y * y + z * z);
		this.x = x / l; this.y = y / l; this.z = z / l;
	}
	public double X() { return x; }
	public double Y() { return y; }
	public double Z() { return z; }
}
