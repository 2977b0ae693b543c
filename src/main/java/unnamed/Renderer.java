package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import geometry.Scale;
import resource.Orientation;

/** Registers a tiled page image: writes its descriptor to the path, one value a line in the order of the arguments. */
public final class Renderer {

    private Renderer() {
    }

    /** Writes the descriptor (sizes as width and height lines, the pose as its 16 matrix values); false when it cannot be written. */
    public static boolean register(int index, Resolution resolution, Path path, String fileName, Scale pose,
            Dimension sourceSize, Dimension scaledSize, int rowCount, int margin, double angle, int padding,
            boolean tiled, String caption, String description, int brightness, int contrast, int opacity,
            String notes, String title, int rotation, String label, Date timestamp, Object source,
            ItemDescriptor settings, String baseName, Orientation orientation, Object extra) {
        List<Object> values = new ArrayList<>(Arrays.asList(index, resolution, fileName, ArrayMerger.format(pose),
                sourceSize.width, sourceSize.height, scaledSize.width, scaledSize.height, rowCount, margin, angle,
                padding, tiled, caption, description, brightness, contrast, opacity, notes, title, rotation, label,
                timestamp.getTime(), source, settings, baseName, orientation, extra));
        List<String> lines = new ArrayList<>();
        values.forEach(v -> lines.add(String.valueOf(v)));
        try {
            Files.write(path, lines);
            return true;
        } catch (IOException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
            return false;
        }
    }
}
