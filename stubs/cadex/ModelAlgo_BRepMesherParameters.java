// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** How finely bodies are meshed. */
public class ModelAlgo_BRepMesherParameters {
	/** The fineness of a mesh. */
	public enum Granularity { Fine }
	private final Granularity granularity;
	public ModelAlgo_BRepMesherParameters(Granularity granularity) { this.granularity = granularity; }
}
