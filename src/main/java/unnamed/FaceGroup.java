package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A named group of the triangles of a mesh. */
public class FaceGroup {

	final String name;

	final List<Triangle> triangles = new ArrayList<>();

	public FaceGroup(String name) {
		this.name = name;
	}

	public void addTriangle(Triangle triangle) {
		triangles.add(triangle);
	}
}
