package unnamed;

/** A shape that is linked to another shape (the one it was made from). */
public class LinkedShape extends BaseShape {
}
