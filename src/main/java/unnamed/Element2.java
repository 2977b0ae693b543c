package unnamed;

/** Something that can be picked as an input of a tool. */
public interface Element2 {
}
