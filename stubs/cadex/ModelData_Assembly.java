// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

import java.util.ArrayList;
import java.util.List;

/** An assembly: a group of instances. */
public class ModelData_Assembly extends ModelData_SceneGraphElement {
	private final List<ModelData_Instance> instances = new ArrayList<>();
	public ModelData_Assembly(Base_UTF16String name) { super(name); }
	public static int GetTypeId() { return 1; }
	@Override public int TypeId() { return GetTypeId(); }
	@Override void Visit(ModelData_Model.VoidElementVisitor visitor) {
		if (visitor.VisitEnter(this)) instances.forEach(i -> i.Visit(visitor));
		visitor.VisitLeave(this);
	}
}
