package unnamed;

/** An attribute of one vertex of a ring. */
public class VertexAttribute {
}
