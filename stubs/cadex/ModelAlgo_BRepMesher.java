// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** Meshes bodies: a body of triangles gives them as one triangle set. */
public class ModelAlgo_BRepMesher {
	private final ModelAlgo_BRepMesherParameters parameters;
	public ModelAlgo_BRepMesher(ModelAlgo_BRepMesherParameters parameters) { this.parameters = parameters; }
	public ModelData_PolyShapeList Compute(ModelData_Body body) {
		return new ModelData_PolyShapeList(java.util.List.of(new ModelData_IndexedTriangleSet(body.facets)));
	}
}
