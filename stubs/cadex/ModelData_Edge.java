// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** An edge of a face (the stand-in's faces have none). */
public class ModelData_Edge extends ModelData_Shape {
	private final ModelData_Curve curve;
	ModelData_Edge(ModelData_Curve curve) { super(ModelData_ShapeType.ModelData_ST_Edge); this.curve = curve; }
	public static ModelData_Edge Cast(ModelData_Shape s) { return (ModelData_Edge) s; }
	public boolean IsDegenerated() { return false; }
	/** The curve of the edge; the range of its parameters is not kept. */
	public ModelData_Curve Curve(double[] first, double[] last) { return curve; }
}
