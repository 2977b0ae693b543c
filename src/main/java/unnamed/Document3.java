package unnamed;

import java.nio.file.Path;

/** A document of the program, kept in a folder and written in one language. */
public class Document3 {

    private final Path location;

    private final String code;

    private boolean modified;

    public Document3(Path location, String code) {
        this.location = location;
        this.code = code;
    }

    public String getName() {
        return String.valueOf(location.getFileName());
    }

    public Path getLocation() {
        return location;
    }

    public Path getPath() {
        return getLocation();
    }

    public boolean isModified() {
        return modified;
    }

    /** The code of the document's language, upper case when asked. */
    public String getCode(boolean upperCase) {
        return upperCase ? code.toUpperCase() : code;
    }
}
