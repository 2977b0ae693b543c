package unnamed;

/** The outline box of a shape. */
public class BoundsBox extends BoundingBox {
}
