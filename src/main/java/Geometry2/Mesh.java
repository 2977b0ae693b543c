package Geometry2;

import java.awt.Color;

import org.jogamp.vecmath.Color3f;

/**
 * A colour as three float components (red, green, blue in 0..1), the form Java3D materials and attributes take.
 */
public class Mesh extends Color3f
{
    public Mesh()
    {
    }

    public Mesh(float x, float y, float z)
    {
        super(x, y, z);
    }

    public Mesh(Color color)
    {
        super(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f);
    }
}
