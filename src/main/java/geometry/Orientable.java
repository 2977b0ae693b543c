package geometry;

/** A direction of space that an axis can be set along. */
public interface Orientable
{
}
