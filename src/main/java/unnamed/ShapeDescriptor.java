package unnamed;

/** The description of a shape's solid. */
public class ShapeDescriptor {
	/** The kind of solid. */
	int kind;

	private Geometry2.Transform transform;

	/** Places the solid by the transform. */
	public void setTransform(Geometry2.Transform transform) {
		this.transform = transform;
	}
}
