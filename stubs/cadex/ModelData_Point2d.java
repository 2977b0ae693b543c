// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A point of a plane (or of a surface's parameters). */
public class ModelData_Point2d {
	final double x, y;
	public ModelData_Point2d(double x, double y) { this.x = x; this.y = y; }
	public double X() { return x; }
	public double Y() { return y; }
}
