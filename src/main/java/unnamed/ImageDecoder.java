package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** Reads the program's images. */
public final class ImageDecoder {

    private ImageDecoder() {
    }

    /** The image of the resource, or null when there is none or it cannot be read. */
    public static BufferedImage decode(URL url) {
        if (url == null) {
            return null;
        }
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            AppLog.logger.warn(AppLog.stackTrace(e));
            return null;
        }
    }

    /** Writes the image to the file in that format; false when it could not be written. */
    public static boolean write(BufferedImage image, File file, ImageFormat format) {
        try {
            return ImageIO.write(image, format.name().toLowerCase(), file);
        } catch (IOException e) {
            AppLog.logger.warn(AppLog.stackTrace(e));
            return false;
        }
    }

    /** The size of the image file, read from its header, or null when it cannot be read. */
    public static Dimension readDimension(File file) {
        return readSize(file);
    }

    public static Dimension readSize(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            if (in == null) {
                return null;
            }
            final Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return null;
            }
            final ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new Dimension(reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            AppLog.logger.warn(AppLog.stackTrace(e));
            return null;
        }
    }
    /** The image of the file at that path, or null when it cannot be read. */
    public static BufferedImage decode(String path) {
        return read(new File(path));
    }

    /** The image of the file, or null when it cannot be read. */
    public static BufferedImage read(File file) {
        try {
            return file.isFile() ? ImageIO.read(file) : null;
        } catch (IOException e) {
            AppLog.logger.warn(AppLog.stackTrace(e));
            return null;
        }
    }

    /** A copy of the image as integer ARGB pixels; null for none. */
    public static BufferedImage toBufferedImage(BufferedImage image) {
        return image == null ? null : redraw(image, image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
    }

    private static BufferedImage redraw(BufferedImage image, int width, int height, int type) {
        BufferedImage result = new BufferedImage(width, height, type);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return result;
    }

    /** The image scaled to that size. */
    public static BufferedImage resize(BufferedImage image, int width, int height) {
        return redraw(image, width, height, image.getType() == 0 ? BufferedImage.TYPE_INT_ARGB : image.getType());
    }

    /** The image scaled to that size in steps of at most half, so that each pixel blends its neighbours. */
    public static BufferedImage resizeBlended(BufferedImage image, int width, int height, int blendType) {
        BufferedImage result = image;
        while (result.getWidth() / 2 > width && result.getHeight() / 2 > height) {
            result = resize(result, result.getWidth() / 2, result.getHeight() / 2);
        }
        return resize(result, width, height);
    }

    /** The region of the image (sharing its pixels). */
    public static BufferedImage crop(BufferedImage image, int x, int y, int width, int height) {
        return image.getSubimage(x, y, width, height);
    }

    /** A copy of the image with pixels of its own. */
    public static BufferedImage copy(BufferedImage image) {
        return new BufferedImage(image.getColorModel(), image.copyData(image.getRaster().createCompatibleWritableRaster()),
                image.isAlphaPremultiplied(), null);
    }

    /** The pixels of the whole image as its raster's data elements. */
    public static Object getPixels(BufferedImage image) {
        return image.getRaster().getDataElements(0, 0, image.getWidth(), image.getHeight(), null);
    }

    /** The size of an image of width x height fitted into the space, keeping its aspect. */
    public static Dimension fitSize(int width, int height, Dimension space) {
        double scale = Math.min((double) space.width / width, (double) space.height / height);
        return new Dimension((int) (width * scale), (int) (height * scale));
    }

    /** Writes the image (without alpha for JPG); false when it could not be written. */
    public static boolean save(BufferedImage image, File file, ImageFormat format) {
        if (format == ImageFormat.JPG && image.getColorModel().hasAlpha()) {
            image = redraw(image, image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        }
        return write(image, file, format);
    }

    public static boolean save(BufferedImage image, String path, ImageFormat format) {
        return save(image, new File(path), format);
    }

    public static boolean saveAs(BufferedImage image, String path, ImageFormat format) {
        return save(image, new File(path), format);
    }
}
