// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** An ellipse. */
public class ModelData_Ellipse extends ModelData_Curve {
	@Override public ModelData_CurveType Type() { return ModelData_CurveType.ModelData_CT_Ellipse; }
	public static ModelData_Ellipse Cast(ModelData_Curve c) { return (ModelData_Ellipse) c; }
}
