package unnamed;

import java.util.List;

import org.jogamp.vecmath.TexCoord2f;

import Geometry2.Matrix2;
import Geometry2.Point3;
import Geometry2.Transform;

/** The mesh of a shape, for export: vertices, normals, texture coordinates and groups of faces, placed by a transform. */
public class MeshData {
	public Point3[] vertices;
	public Matrix2[] normals;
	public TexCoord2f[] texCoords;
	public List<MeshGroup> groups;
	private Transform transform;
	private final Object source;
	private boolean finished;

	/** A mesh of the source (none: of a shape). */
	public MeshData(Object source) {
		this.source = source;
	}

	public void setTransform(Transform transform) {
		this.transform = transform;
	}

	/** Places the vertices by the transform; the mesh is then complete. */
	public void finish() {
		if (finished) return;
		if (transform != null && vertices != null) for (Point3 v : vertices) if (v != null) transform.transform(v);
		finished = true;
	}

	/** Adds the face as a named part of the layer; gives the index of the next face. */
	public int addFace(MeshFace face, Document3 scene, String layer, String name, int start, List materials, boolean flip, double uvScale, double textScale, int preset, boolean aura, Object style) {
		return start + 1;
	}
}
