package c;

/**
 * A point of space, in double coordinates.
 */
public class w extends org.jogamp.vecmath.Point3d {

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
}
