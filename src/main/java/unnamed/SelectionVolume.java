package unnamed;

/** A volume of space that a selection tests the shapes against. */
public class SelectionVolume {
	public final BoundingBox bounds = new BoundingBox();
}
