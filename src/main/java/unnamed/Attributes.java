package unnamed;

/** The values an edit of a shape keeps while the mouse drags. */
public class Attributes extends PropertyMap {
}
