package unnamed;

/** Where a ray meets a shape. */
public interface HitResult {
	/** Gives the hit the colour (RGB) of the shape hit. */
	void setColor(int rgb);
}
