// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A vector of space in floats. */
public class ModelData_Vectorf {
	private final float x, y, z;
	public ModelData_Vectorf(double x, double y, double z) { this.x = (float) x; this.y = (float) y; this.z = (float) z; }
	public float X() { return x; }
	public float Y() { return y; }
	public float Z() { return z; }
}
