package unnamed;

/** A triangle of a mesh: the indices of its three corners, their normals and texture coordinates, and its texture. */
public class Triangle {

	public String textureName;

	final int[] vertices = new int[3];

	final int[] normals = new int[3];

	final int[] uvs = {-1, -1, -1};

	private int vertexCount, normalCount, uvCount;

	/** Sets the vertex of the next corner. */
	public void setVertexIndex(int index) {
		vertices[vertexCount++] = index;
	}

	/** Sets the normal of the next corner. */
	public void setNormalIndex(int index) {
		normals[normalCount++] = index;
	}

	/** Sets the texture coordinate of the next corner. */
	public void setUvIndex(int index) {
		uvs[uvCount++] = index;
	}
}
