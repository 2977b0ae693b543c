package unnamed;

import java.nio.file.Path;
import java.util.Date;

import geometry.Point3;
import geometry.Scale;

/** A page image to be tiled: its source and output, its layer, and the tiling's record (pose, resolution, appearance). */
public class Transform {

    /** Names a page's tile folder (its file name) and its descriptor file. */
    public static final Namer NAMER = new Namer();

    private int index;
    private String fileName;
    private ItemDescriptor settings;
    private Path sourcePath;
    private Path outputPath;
    private Point3 origin = new Point3();
    private Layer layer;
    private final PropertyMap properties = new PropertyMap();
    Resolution resolution;
    Scale transform;
    boolean tiled;
    int brightness;
    int contrast;
    int opacity;
    String notes;
    Measure2 title;
    Date timestamp;
    String baseName;
    boolean modified;

    /** The label of the page: its file name. */
    public static String labelOf(Transform page) {
        return page.getFileName();
    }

    public int getIndex() {
        return index;
    }

    public String getFileName() {
        return fileName;
    }

    public ItemDescriptor getSettings() {
        return settings;
    }

    public Path getSourcePath() {
        return sourcePath;
    }

    public Path getOutputPath() {
        return outputPath;
    }

    public Point3 getOrigin() {
        return origin;
    }

    public Layer getLayer() {
        return layer;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public void setTransform(Scale transform) {
        this.transform = transform;
    }

    public void setTiled(boolean tiled) {
        this.tiled = tiled;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTitle(Measure2 title) {
        this.title = title;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** Names the files of a tiled page. */
    public static class Namer {

        /** The page's tile folder (its name) or its descriptor file (the name with .txt). */
        public String resolveName(String name, boolean folder) {
            return folder ? name : name + ".txt";
        }
    }
}
