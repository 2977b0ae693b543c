package c;

/**
 * Three float coordinates.
 */
public class x {
   public float x;
   public float y;
   public float z;

   public x() {
   }

   public x(x t) {
      this.x = t.x;
      this.y = t.y;
      this.z = t.z;
   }
}
