// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A cylinder about an axis (the stand-in's reader makes none). */
public class ModelData_CylindricalSurface extends ModelData_Surface {
	private final ModelData_Axis3Placement position;
	private final double radius;
	ModelData_CylindricalSurface(ModelData_Axis3Placement position, double radius) { this.position = position; this.radius = radius; }
	@Override public ModelData_SurfaceType Type() { return ModelData_SurfaceType.ModelData_ST_Cylinder; }
	public static ModelData_CylindricalSurface Cast(ModelData_Surface s) { return (ModelData_CylindricalSurface) s; }
	public double Radius() { return radius; }
	public ModelData_Axis3Placement Position() { return position; }
	public ModelData_Direction Direction() { return position.Axis(); }
}
