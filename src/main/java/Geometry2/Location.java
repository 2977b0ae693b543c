package Geometry2;

/**
 * A place in space that a position editor shows.
 */
public interface Location
{
}
