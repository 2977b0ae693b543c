// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** Polylines (the stand-in's mesher makes none). */
public class ModelData_PolyLineSet extends ModelData_PolyVertexSet {
	private final ModelData_Point[][] lines;
	ModelData_PolyLineSet(ModelData_Point[][] lines) { this.lines = lines; }
	public static int GetTypeId() { return 5; }
	@Override public int TypeId() { return GetTypeId(); }
	public static ModelData_PolyLineSet Cast(ModelData_PolyVertexSet s) { return (ModelData_PolyLineSet) s; }
	public int NumberOfPolyLines() { return lines.length; }
	public int NumberOfVertices(int line) { return lines[line].length; }
	public ModelData_Point Coordinate(int line, int vertex) { return lines[line][vertex]; }
}
