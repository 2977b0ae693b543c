package unnamed;

/** Makes the descriptions of shapes' solids by the kind of solid. */
public final class ShapeFactory {
	private ShapeFactory() {
	}

	public static ShapeDescriptor create(int kind) {
		ShapeDescriptor shape = new ShapeDescriptor();
		shape.kind = kind;
		return shape;
	}
}
