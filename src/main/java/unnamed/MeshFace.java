package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A face of a mesh: the indices of its vertices and of their normals. */
public class MeshFace {
	public final List<Integer> vertices = new ArrayList<Integer>();
	public final List<Integer> normals = new ArrayList<Integer>();

	public void addVertex(int index) {
		vertices.add(index);
	}

	public void addNormal(int index) {
		normals.add(index);
	}
}
