// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A placed axis: a location and a direction. */
public class ModelData_Axis2Placement {
	private final ModelData_Point location;
	private final ModelData_Direction axis;
	ModelData_Axis2Placement(ModelData_Point location, ModelData_Direction axis) { this.location = location; this.axis = axis; }
	public ModelData_Point Location() { return location; }
	public ModelData_Direction Axis() { return axis; }
}
