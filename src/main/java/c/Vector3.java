package c;

/**
 * A three-component vector of the model's own geometry.
 */
public class Vector3 extends Geometry2.Vector3 {

   public Vector3(double x, double y, double z) {
      super(x, y, z);
   }

   public Vector3(Geometry2.Vector3 v) {
      this(v.x, v.y, v.z);
   }
}
