// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A set of mesh vertices. */
public abstract class ModelData_PolyVertexSet {
	public abstract int TypeId();
	/** The stand-in's reader gives no appearances. */
	public ModelData_Appearance Appearance() { return null; }
}
