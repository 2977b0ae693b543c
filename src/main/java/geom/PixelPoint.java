package geom;

/** A pixel of an image. */
public class PixelPoint extends java.awt.Point {

    public PixelPoint(int x, int y) {
        super(x, y);
    }
}
