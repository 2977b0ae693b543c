// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A mesh representation: its vertex sets. */
public class ModelData_PolyRepresentation {
	private final ModelData_PolyShapeList shapes;
	ModelData_PolyRepresentation(ModelData_PolyShapeList shapes) { this.shapes = shapes; }
	public ModelData_PolyShapeList Get() { return shapes; }
}
