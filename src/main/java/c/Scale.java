package c;

/**
 * A transform (scale, rotation and move) that an import applies to what it reads.
 */
public class Scale extends MatrixTransform {

   public Scale() {
      setIdentity();
   }

   public Scale(AffineMatrix m) {
      super(m);
   }
}
