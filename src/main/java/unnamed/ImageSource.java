package unnamed;

import java.nio.file.Path;

/** A source of page images: the folder that a page's image files are resolved against. */
public class ImageSource {

    private final Path root;

    private final RenderSettings renderSettings = new RenderSettings();

    private ImageInfo imageInfo;

    public ImageSource(Path root) {
        this.root = root;
    }

    public Path getRoot() {
        return root;
    }

    /** The name of the source: its folder's name. */
    public String getName() {
        return root == null || root.getFileName() == null ? null : root.getFileName().toString();
    }

    /** The file of a page in the given state, resolved against the root; {@code null} for no file. */
    public Path resolve(Path file, PageState state) {
        if (file == null) {
            return null;
        }
        return root.resolve(file);
    }

    /** The scan profile of the source; none is kept with it, so the caller's active one applies. */
    public Profile getProfile() {
        return AppActions.getInstance().getActiveProfile();
    }

    /** The path of the source: its root, made absolute when asked. */
    public Path getPath(boolean absolute) {
        return absolute ? root.toAbsolutePath() : root;
    }

    /** The image of the source when its root is an image file; null otherwise. */
    public java.awt.image.BufferedImage getImage() {
        try {
            return javax.imageio.ImageIO.read(root.toFile());
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** How the source is drawn in the view. */
    public RenderSettings getRenderSettings() {
        return renderSettings;
    }

    public boolean hasImage() {
        return imageInfo != null;
    }

    /** The image file of the source, or null while it has none. */
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public Path getDirectory() {
        return getRoot();
    }

    private final java.util.List<Scene> scenes = new java.util.ArrayList<>();

    /** The scenes (points of view) of the source: the image files of its folder, read when first asked for. */
    public java.util.List<Scene> getScenes() {
        final java.io.File[] files = root == null || !scenes.isEmpty() ? null : root.toFile().listFiles((dir, name) ->
                java.util.Arrays.asList(javax.imageio.ImageIO.getReaderFileSuffixes()).contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase()));
        if (files != null) {
            java.util.Arrays.sort(files);
            for (java.io.File file : files) {
                scenes.add(new Scene(file.toPath()));
            }
        }
        return scenes;
    }
}
