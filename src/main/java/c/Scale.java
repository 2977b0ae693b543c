package c;

/**
 * A transform (scale, rotation and move) that an import applies to what it reads.
 */
public class Scale extends r {

   public Scale() {
      setIdentity();
   }

   public Scale(s m) {
      super(m);
   }
}
