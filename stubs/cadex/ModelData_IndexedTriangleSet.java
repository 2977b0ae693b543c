// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

import java.util.List;

/** Triangles: three corners each, and the normal of each triangle; no texture coordinates. */
public class ModelData_IndexedTriangleSet extends ModelData_PolyVertexSet {
	private final List<double[]> facets;
	ModelData_IndexedTriangleSet(List<double[]> facets) { this.facets = facets; }
	public static int GetTypeId() { return 4; }
	@Override public int TypeId() { return GetTypeId(); }
	public static ModelData_IndexedTriangleSet Cast(ModelData_PolyVertexSet s) { return (ModelData_IndexedTriangleSet) s; }
	public int NumberOfVertices() { return 3 * facets.size(); }
	public ModelData_Point Coordinate(int i) {
		double[] f = facets.get(i / 3);
		int k = 3 + 3 * (i % 3);
		return new ModelData_Point(f[k], f[k + 1], f[k + 2]);
	}
	public int NumberOfNormals() { return facets.size(); }
	public ModelData_Vectorf Normal(int i) {
		double[] f = facets.get(i);
		return new ModelData_Vectorf((float) f[0], (float) f[1], (float) f[2]);
	}
	public boolean HasUVCoordinates() { return false; }
	public int NumberOfUVCoordinates() { return 0; }
	public ModelData_Point2d UVCoordinate(int i) { throw new IndexOutOfBoundsException(i); }
	public int NumberOfFaces() { return facets.size(); }
	public int CoordinateIndex(int face, int corner) { return 3 * face + corner; }
	public int NormalIndex(int face, int corner) { return face; }
	public int UVCoordinateIndex(int face, int corner) { throw new IndexOutOfBoundsException(face); }
}
