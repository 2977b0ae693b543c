// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** An instance: a placed reference to an element. */
public class ModelData_Instance extends ModelData_SceneGraphElement {
	private final ModelData_SceneGraphElement reference;
	private final ModelData_Transformation transformation;
	public ModelData_Instance(ModelData_SceneGraphElement reference, ModelData_Transformation transformation, Base_UTF16String name) {
		super(name);
		this.reference = reference;
		this.transformation = transformation;
	}
	public static int GetTypeId() { return 2; }
	@Override public int TypeId() { return GetTypeId(); }
	public static ModelData_Instance Cast(ModelData_SceneGraphElement e) { return (ModelData_Instance) e; }
	public ModelData_SceneGraphElement Reference() { return reference; }
	public boolean HasTransformation() { return transformation != null; }
	public ModelData_Transformation Transformation() { return transformation; }
	@Override void Visit(ModelData_Model.VoidElementVisitor visitor) {
		if (visitor.VisitEnter(this) && reference != null) reference.Visit(visitor);
		visitor.VisitLeave(this);
	}
}
