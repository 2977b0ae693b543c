package unnamed;

import geometry.Matrix2;
import geometry.Point3;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.TexCoord2f;

/** Builds a mesh item from vertices, normals, texture coordinates and groups of triangles, and writes its body. */
public class MeshBuilder {

	private final String name;

	public Point3[] vertices;

	public Matrix2[] normals;

	public TexCoord2f[] texCoords;

	public List<FaceGroup> groups;

	public Map<String, AppearanceFactory> textures;

	private boolean doubleSided;

	public MeshBuilder(String name) {
		this.name = name;
	}

	/** Drops the groups that hold no triangle. */
	public void prepare() {
		groups.removeIf(g -> g.triangles.isEmpty());
	}

	/** The item of the mesh; the model and the first flag are taken as they come, the code does not show what they choose. */
	public ExportItem build(AppContext2 context, ItemModel model, boolean first, boolean doubleSided) {
		this.doubleSided = doubleSided;
		final ExportItem item = new ExportItem();
		item.mesh = this;
		return item;
	}

	/**
	 * Writes the mesh: whether it is double-sided, the vertices (count, x y z), the normals (count, x y z), the texture
	 * coordinates (count, u v), then per group its name and triangles (count; per triangle the three vertex, normal and
	 * texture-coordinate indices, -1 for none).
	 */
	void write(DataOutputStream out) throws IOException {
		out.writeBoolean(doubleSided);
		out.writeInt(vertices.length);
		for (Point3 p : vertices) {
			out.writeFloat((float) p.x);
			out.writeFloat((float) p.y);
			out.writeFloat((float) p.z);
		}
		out.writeInt(normals.length);
		for (Matrix2 n : normals) {
			out.writeFloat((float) n.x);
			out.writeFloat((float) n.y);
			out.writeFloat((float) n.z);
		}
		out.writeInt(texCoords == null ? 0 : texCoords.length);
		for (int i = 0; texCoords != null && i < texCoords.length; i++) {
			out.writeFloat(texCoords[i].x);
			out.writeFloat(texCoords[i].y);
		}
		out.writeInt(groups.size());
		for (FaceGroup g : groups) {
			out.writeUTF(g.name);
			out.writeInt(g.triangles.size());
			for (Triangle t : g.triangles) {
				for (int[] indices : new int[][] {t.vertices, t.normals, t.uvs}) {
					for (int i : indices) {
						out.writeInt(i);
					}
				}
			}
		}
	}
}
