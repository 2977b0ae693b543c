// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** Computes bounds of shapes. */
public final class ModelAlgo_BoundingBox {
	private ModelAlgo_BoundingBox() {}
	/** The bounds of a face of a triangle, in x and y of its corners. */
	public static void Compute(ModelData_Face face, ModelData_Box2d box) {
		double[] f = ((ModelData_Plane) face.Surface()).facet;
		box.min = new ModelData_Point2d(Math.min(f[3], Math.min(f[6], f[9])), Math.min(f[4], Math.min(f[7], f[10])));
		box.max = new ModelData_Point2d(Math.max(f[3], Math.max(f[6], f[9])), Math.max(f[4], Math.max(f[7], f[10])));
	}
}
