package resource;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import geom.Point3;
import geom.Vector3;
import unnamed.Projector;
import unnamed.Waypoint;
import org.jogamp.vecmath.Point3d;

/** The pixels of an image (packed RGB, row by row) to resize and to cast rays against. */
public class ImageRaster {

	private final int width;
	private final int height;
	private final int[] pixels;

	private ImageRaster(int width, int height, int[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}

	/** The raster of the image; null for none. */
	public static ImageRaster fromImage(BufferedImage image, RasterMode mode) {
		if (image == null) {
			return null;
		}
		return new ImageRaster(image.getWidth(), image.getHeight(),
				image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()));
	}

	/** The raster scaled (nearest pixel) to that width, square or keeping its aspect. */
	public ImageRaster resize(int newWidth, boolean square) {
		int newHeight = square ? newWidth : Math.max(1, (int) Math.round((double) height * newWidth / width));
		int[] scaled = new int[newWidth * newHeight];
		for (int y = 0; y < newHeight; y++) {
			for (int x = 0; x < newWidth; x++) {
				scaled[y * newWidth + x] = pixels[(int) ((long) y * height / newHeight) * width + (int) ((long) x * width / newWidth)];
			}
		}
		return new ImageRaster(newWidth, newHeight, scaled);
	}

	public BufferedImage toImage() {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		return image;
	}

	public BufferedImage getImage() {
		return toImage();
	}

	/**
	 * Casts a ray from the centre through each point into the destination panorama (horizontal field of view hFov
	 * degrees) and returns a waypoint at each point, coloured by the panorama there; steps more rays per segment
	 * between consecutive points (closed when closed).
	 */
	public List<Waypoint> castRays(BufferedImage destination, int hFov, Object mask, Object filter, List<Point3> points,
			int steps, boolean closed, String label, Object listener) {
		List<Waypoint> result = new ArrayList<>();
		int n = closed ? points.size() : points.size() - 1;
		for (int i = 0; i < n; i++) {
			Point3 a = points.get(i), b = points.get((i + 1) % points.size());
			int last = !closed && i == n - 1 && steps > 0 ? steps : steps - 1;
			for (int s = 0; s <= last; s++) {
				double t = (double) s / steps;
				Vector3 ray = new Vector3(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y), a.z + t * (b.z - a.z));
				Color color = Projector.sampleColor(ray, destination, hFov, mask);
				Waypoint w = new Waypoint(new Point3d(ray.x, ray.y, ray.z));
				w.setColor(color.getRGB());
				result.add(w);
			}
		}
		return result;
	}
}
