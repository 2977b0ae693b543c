package unnamed;

/** A kind of file, known by its extension. */
public interface FileFormat {

    String getExtension();
}
