package c;

/**
 * A transform of space, held as a 4x4 matrix.
 */
public class MatrixTransform {
   private final AffineMatrix matrix;

   public MatrixTransform() {
      this.matrix = new AffineMatrix();
   }

   public MatrixTransform(AffineMatrix m) {
      this.matrix = new AffineMatrix(m);
   }

   public void setIdentity() {
      this.matrix.setIdentity();
   }

   /** A copy of the matrix. */
   public AffineMatrix getMatrix() {
      return new AffineMatrix(this.matrix);
   }
}
