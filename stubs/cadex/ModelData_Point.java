// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A point of space. */
public class ModelData_Point {
	final double x, y, z;
	public ModelData_Point(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public double X() { return x; }
	public double Y() { return y; }
	public double Z() { return z; }
}
