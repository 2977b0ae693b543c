package geometry;

/**
 * Three coordinates of space.
 */
public interface Tuple3
{
  double getX();

  double getY();

  double getZ();
}
