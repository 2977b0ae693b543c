// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

import java.util.ArrayList;
import java.util.List;

/** A model: its root scene graph elements. */
public class ModelData_Model {
	/** Visits the elements of a model; every step does nothing unless overridden. */
	public static class VoidElementVisitor {
		public void Apply(ModelData_Part part) {}
		public boolean VisitEnter(ModelData_Assembly assembly) { return true; }
		public void VisitLeave(ModelData_Assembly assembly) {}
		public boolean VisitEnter(ModelData_Instance instance) { return true; }
		public void VisitLeave(ModelData_Instance instance) {}
	}
	private final List<ModelData_SceneGraphElement> roots = new ArrayList<>();
	public void AddRoot(ModelData_SceneGraphElement root) { roots.add(root); }
	public void Accept(VoidElementVisitor visitor) { roots.forEach(r -> r.Visit(visitor)); }
}
