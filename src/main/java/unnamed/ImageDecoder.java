package unnamed;

import java.awt.Dimension;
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
}
