package c;

/**
 * A direction vector of the model's own geometry.
 */
public class E extends w {

   public E(E v) {
      super(v.x, v.y, v.z);
   }

   public E(F v) {
      super(v.x, v.y, v.z);
   }

   public E(double x, double y, double z) {
      super(x, y, z);
   }

   public double lengthSquared() {
      return x * x + y * y + z * z;
   }

   public void normalize() {
      double length = Math.sqrt(lengthSquared());
      x /= length;
      y /= length;
      z /= length;
   }
}
