// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A list of vertex sets. */
public class ModelData_PolyShapeList {
	private final java.util.List<ModelData_PolyVertexSet> sets;
	ModelData_PolyShapeList(java.util.List<ModelData_PolyVertexSet> sets) { this.sets = sets; }
	public long Size() { return sets.size(); }
	public ModelData_PolyVertexSet Access(long i) { return sets.get((int) i); }
}
