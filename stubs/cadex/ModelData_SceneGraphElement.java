// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** An element of the model tree: name, appearance, properties. */
public abstract class ModelData_SceneGraphElement {
	private final Base_UTF16String name;
	private final ModelData_PropertyTable properties = new ModelData_PropertyTable();
	protected ModelData_SceneGraphElement(Base_UTF16String name) { this.name = name; }
	public Base_UTF16String Name() { return name; }
	/** The stand-in's reader gives no appearances. */
	public ModelData_Appearance Appearance() { return null; }
	public ModelData_PropertyTable Properties() { return properties; }
	public abstract int TypeId();
	abstract void Visit(ModelData_Model.VoidElementVisitor visitor);
}
