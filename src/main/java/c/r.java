package c;

/**
 * A transform of space, held as a 4x4 matrix.
 */
public class r {
   private final s matrix;

   public r() {
      this.matrix = new s();
   }

   public r(s m) {
      this.matrix = new s(m);
   }

   public void setIdentity() {
      this.matrix.setIdentity();
   }

   /** A copy of the matrix. */
   public s getMatrix() {
      return new s(this.matrix);
   }
}
