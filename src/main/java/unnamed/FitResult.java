package unnamed;

/** The result of fitting a shape to a picture: the move (as a transform about the centre), the centre and the error. */
public class FitResult {
	public geometry.Matrix4 transform = new geometry.Matrix4();
	public geometry.Point3 center;
	public double error = Double.POSITIVE_INFINITY;

	/**
	 * Fits to the picture: the move from the picture's centre to the middle of its dark pixels (those within the outer
	 * radius of the centre; when {@code filled}, darker than mid grey, else lighter). The error is 0 when such pixels are
	 * found, else infinite.
	 */
	public static FitResult fit(RenderParams params, SearchSettings settings, boolean filled) {
		FitResult result = new FitResult();
		result.transform.setIdentity();
		int w = params.image.getWidth(), h = params.image.getHeight(), count = 0;
		double sx = 0, sy = 0, r = params.unit > 0 ? params.outerRadius / params.unit : Double.POSITIVE_INFINITY;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int rgb = params.image.getRGB(x, y);
				int grey = (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3;
				if ((grey < 128) == filled && Math.hypot(x - 0.5 * w, y - 0.5 * h) <= r) {
					sx += x;
					sy += y;
					count++;
				}
			}
		}
		result.center = params.plane.getCenter();
		if (count == 0) return result;
		geometry.Vector3 move = params.plane.vectorToWorld((sx / count - 0.5 * w) * params.unit, (0.5 * h - sy / count) * params.unit, 0);
		result.transform.m03 = (float) move.x;
		result.transform.m13 = (float) move.y;
		result.transform.m23 = (float) move.z;
		result.error = 0;
		return result;
	}
}
