// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A curve an edge lies on. */
public abstract class ModelData_Curve {
	public abstract ModelData_CurveType Type();
}
