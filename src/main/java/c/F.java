package c;

/**
 * A vector picked in the view, in single-precision coordinates.
 */
public class F {
   public float x;
   public float y;
   public float z;
}
