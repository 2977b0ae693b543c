package Geometry2;

/**
 * A transform of space (scale, rotation and move) held as a 4x4 matrix.
 */
public class Scale extends c.MatrixTransform
{
    public Scale()
    {
    }

    public Scale(c.AffineMatrix matrix)
    {
        super(matrix);
    }
}
