// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A plane: through a triangle's first corner, along its normal. */
public class ModelData_Plane extends ModelData_Surface {
	final double[] facet;
	ModelData_Plane(double[] facet) { this.facet = facet; }
	@Override public ModelData_SurfaceType Type() { return ModelData_SurfaceType.ModelData_ST_Plane; }
	public static ModelData_Plane Cast(ModelData_Surface s) { return (ModelData_Plane) s; }
	public ModelData_Direction Direction() { return new ModelData_Direction(facet[0], facet[1], facet[2]); }
	public ModelData_Axis3Placement Position() { return new ModelData_Axis3Placement(new ModelData_Point(facet[3], facet[4], facet[5]), Direction()); }
}
