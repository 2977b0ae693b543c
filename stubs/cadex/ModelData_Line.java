// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A straight line. */
public class ModelData_Line extends ModelData_Curve {
	private final ModelData_Direction direction;
	ModelData_Line(ModelData_Direction direction) { this.direction = direction; }
	@Override public ModelData_CurveType Type() { return ModelData_CurveType.ModelData_CT_Line; }
	public static ModelData_Line Cast(ModelData_Curve c) { return (ModelData_Line) c; }
	public ModelData_Direction Direction() { return direction; }
}
