// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A circle about a placed axis. */
public class ModelData_Circle extends ModelData_Curve {
	private final ModelData_Axis2Placement position;
	private final double radius;
	ModelData_Circle(ModelData_Axis2Placement position, double radius) { this.position = position; this.radius = radius; }
	@Override public ModelData_CurveType Type() { return ModelData_CurveType.ModelData_CT_Circle; }
	public static ModelData_Circle Cast(ModelData_Curve c) { return (ModelData_Circle) c; }
	public double Radius() { return radius; }
	public ModelData_Axis2Placement Position() { return position; }
}
