// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A face of a body, lying on a surface. */
public class ModelData_Face extends ModelData_Shape {
	private final ModelData_Surface surface;
	ModelData_Face(ModelData_Surface surface) { super(ModelData_ShapeType.ModelData_ST_Face); this.surface = surface; }
	public static ModelData_Face Cast(ModelData_Shape s) { return (ModelData_Face) s; }
	public ModelData_Surface Surface() { return surface; }
}
