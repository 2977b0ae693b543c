// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A box of a plane (or of a surface's parameters). */
public class ModelData_Box2d {
	ModelData_Point2d min = new ModelData_Point2d(0, 0), max = new ModelData_Point2d(0, 0);
	public ModelData_Point2d MinCorner() { return min; }
	public ModelData_Point2d MaxCorner() { return max; }
}
