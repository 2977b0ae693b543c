// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

import java.util.ArrayList;
import java.util.List;

/** A shape of a boundary representation, with its sub-shapes. */
public class ModelData_Shape {
	/** Walks the direct sub-shapes of a shape, or all of its sub-shapes of one type. */
	public static class Iterator {
		private final java.util.Iterator<ModelData_Shape> it;
		public Iterator(ModelData_Shape shape) { it = shape.children.iterator(); }
		public Iterator(ModelData_Shape shape, ModelData_ShapeType type) {
			List<ModelData_Shape> found = new ArrayList<>();
			shape.collect(type, found);
			it = found.iterator();
		}
		public boolean HasNext() { return it.hasNext(); }
		public ModelData_Shape Next() { return it.next(); }
	}
	final ModelData_ShapeType type;
	final List<ModelData_Shape> children = new ArrayList<>();
	ModelData_Shape(ModelData_ShapeType type) { this.type = type; }
	private void collect(ModelData_ShapeType t, List<ModelData_Shape> found) {
		for (ModelData_Shape c : children) {
			if (c.type == t) found.add(c); else c.collect(t, found);
		}
	}
}
