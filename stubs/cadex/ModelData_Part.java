// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A part: a leaf of the model holding a representation. */
public class ModelData_Part extends ModelData_SceneGraphElement {
	/** Visits a part's representations. */
	public static class VoidRepresentationVisitor {
		public void Apply(ModelData_BRepRepresentation rep) {}
		public void Apply(ModelData_PolyRepresentation rep) {}
	}
	private final ModelData_BRepRepresentation brep;
	public ModelData_Part(ModelData_BRepRepresentation brep, Base_UTF16String name) { super(name); this.brep = brep; }
	public static int GetTypeId() { return 3; }
	@Override public int TypeId() { return GetTypeId(); }
	public void Accept(VoidRepresentationVisitor visitor) { if (brep != null) visitor.Apply(brep); }
	@Override void Visit(ModelData_Model.VoidElementVisitor visitor) { visitor.Apply(this); }
}
