package unnamed;

import java.awt.image.BufferedImage;
import java.util.List;

import Geometry2.Box3;
import Geometry2.Point2;
import Geometry2.Point3;
import Geometry2.Vector3;

import app.resource.RenderStyle;

/** How a picture is drawn in a frame: its scale, offset, look and the kind of frame. */
public class RenderParams {
	public double scaleX = 1, scaleY = 1, offsetX, offsetY, angle, transparency, brightness, contrast;
	public boolean keepRatio, fillFrame, showImage, acoustic, drawOutline;
	public int frameType;
	public RenderStyle style = RenderStyle.STANDARD;

	/**
	 * Whether the picture, at {@code unit} scene units per pixel, can be laid out in the frame: it must cover the
	 * opening {@code inner} (half sizes; when given) and fit within {@code outer} (half sizes).
	 */
	public static boolean layoutImage(BufferedImage image, double unit, CameraSetup nav, RenderParams settings, CameraSetup frame,
			List<Box3> corners, double width, double height, Point2 outer, Point2 inner) {
		double w = 0.5 * image.getWidth() * unit, h = 0.5 * image.getHeight() * unit;
		if (inner != null && (w < inner.x || h < inner.y)) return false;
		return w <= outer.x && h <= outer.y;
	}

	/** Turns the points about {@code center} so that the normal {@code from} comes to {@code to}. */
	public static void realignVertices(Vector3 from, Point3 center, Vector3 to, List<Box3> points, double sideA, double sideB) {
		Vector3 k = MathUtil.cross(from, to);
		double s = Math.sqrt(k.x * k.x + k.y * k.y + k.z * k.z), c = from.x * to.x + from.y * to.y + from.z * to.z;
		if (s == 0) return;
		k.normalize();
		for (Box3 p : points) {
			double[] v = {p.x - center.x, p.y - center.y, p.z - center.z};
			double d = k.x * v[0] + k.y * v[1] + k.z * v[2];
			double[] x = {k.y * v[2] - k.z * v[1], k.z * v[0] - k.x * v[2], k.x * v[1] - k.y * v[0]};
			p.x = (float) (center.x + v[0] * c + x[0] * s + k.x * d * (1 - c));
			p.y = (float) (center.y + v[1] * c + x[1] * s + k.y * d * (1 - c));
			p.z = (float) (center.z + v[2] * c + x[2] * s + k.z * d * (1 - c));
		}
	}

	// How a shape is rendered (Circle.createRenderProperties) and the picture a shape is fitted to (Circle.fitToImage).
	public boolean visible, transparent, lit, shadows, smooth, textured, antialiased;
	public java.nio.file.Path outputDir, workDir;
	public String title, primaryName, secondaryName;
	public CameraSetup camera;
	public geometry.Point3 origin;
	public geometry.Vector3 direction;
	public double cropLeft, cropRight, cropTop, cropBottom;
	public int sideMode;
	public BufferedImage image;
	/** Scene units per pixel of the picture, the plane its centre lies at, and the radii the fit searches within. */
	public double unit, outerRadius, innerRadius;
	public CameraSetup plane;
	public int fitMode;

	/** The parameters of a fit to the picture, at {@code unit} scene units per pixel, centred on the plane's origin. */
	public static RenderParams forImage(BufferedImage image, double unit, CameraSetup plane, int fitMode, Object unused, double outerRadius,
			double innerRadius) {
		RenderParams params = new RenderParams();
		params.image = image;
		params.unit = unit;
		params.plane = plane;
		params.fitMode = fitMode;
		params.outerRadius = outerRadius;
		params.innerRadius = innerRadius;
		return params;
	}
}
