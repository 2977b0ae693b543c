// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A boundary representation: the bodies of a part. */
public class ModelData_BRepRepresentation {
	private final ModelData_Body body;
	public ModelData_BRepRepresentation(ModelData_Body body) { this.body = body; }
	public ModelData_BodyList Get() { return new ModelData_BodyList(java.util.List.of(body)); }
	/** The stand-in's reader gives no appearances. */
	public ModelData_Appearance Appearance(ModelData_Body body) { return null; }
}
