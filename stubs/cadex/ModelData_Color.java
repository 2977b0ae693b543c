// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A colour, its parts from 0 to 1. */
public class ModelData_Color {
	float r, g, b;
	public ModelData_Color() {}
	public float R() { return r; }
	public float G() { return g; }
	public float B() { return b; }
}
