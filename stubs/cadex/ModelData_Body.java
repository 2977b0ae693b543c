// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

import java.util.List;

/** A body: faces of triangles, each a facet (normal, then three corners) of the file it was read from. */
public class ModelData_Body extends ModelData_Shape {
	private final ModelData_BodyType bodyType;
	final List<double[]> facets;
	ModelData_Body(ModelData_BodyType bodyType, List<double[]> facets) {
		super(ModelData_ShapeType.ModelData_ST_Body);
		this.bodyType = bodyType;
		this.facets = facets;
		for (double[] f : facets) children.add(new ModelData_Face(new ModelData_Plane(f)));
	}
	public ModelData_BodyType BodyType() { return bodyType; }
}
