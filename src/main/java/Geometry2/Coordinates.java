package Geometry2;

/**
 * A place given by three coordinates.
 */
public interface Coordinates
{
    double getX();

    double getY();

    double getZ();
}
