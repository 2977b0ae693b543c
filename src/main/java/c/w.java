package c;

/**
 * A point of space, in double coordinates.
 */
public class w {
   public double x;
   public double y;
   public double z;

   public w() {
   }

   public w(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public w(w p) {
      this(p.x, p.y, p.z);
   }

   public void negate() {
      x = -x;
      y = -y;
      z = -z;
   }

   public double getX() {
      return this.x;
   }

   public double getY() {
      return this.y;
   }

   public double getZ() {
      return this.z;
   }
}
