package unnamed;

/** The item chosen at the start: the project to open. */
public class ItemModel {

    private final Language language;

    public ItemModel(Language language) {
        this.language = language;
    }

    public Language getLanguage() {
        return language;
    }

    /** The name of the model: its project's. */
    public String getName() {
        return language == null ? null : language.getName();
    }

    /** The project type of the model: the import's default one. */
    public Option getFormat() {
        return ImportDialog2.defaultFormat;
    }

    /** The point in the model's coordinates; the model keeps the program's axes. */
    public Geometry2.Point3 toModelPoint(double x, double y, double z, Project project) {
        return new Geometry2.Point3(x, y, z);
    }

    /** The folder the model's files are exported to; none until one is set. */
    private java.nio.file.Path basePath;

    public java.nio.file.Path getBasePath() {
        return basePath;
    }

    /** The folder used when no base folder is set: the program's default project folder. */
    public java.nio.file.Path getDefaultPath() {
        return DirectoryPaths.DEFAULT_PATH;
    }

    /** The file of the model: its project's folder, or the default project folder without a project. */
    public java.nio.file.Path getFilePath() {
        return language == null ? getDefaultPath() : language.getPath();
    }
}
