// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A list of bodies. */
public class ModelData_BodyList {
	private final java.util.List<ModelData_Body> bodies;
	ModelData_BodyList(java.util.List<ModelData_Body> bodies) { this.bodies = bodies; }
	public long Size() { return bodies.size(); }
	public ModelData_Body Access(long i) { return bodies.get((int) i); }
}
