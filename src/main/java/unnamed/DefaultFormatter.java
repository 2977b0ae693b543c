package unnamed;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/** A kind of file given by its extension; accepts the files that end with it. */
public class DefaultFormatter implements Formatter, FileFormat {

    private final String extension;

    public DefaultFormatter(String extension) {
        this.extension = extension;
    }

    public DefaultFormatter(File file) {
        this(FilenameUtils.getExtension(file.getName()));
    }

    public static DefaultFormatter fromFile(File file) {
        return new DefaultFormatter(FilenameUtils.getExtension(file.getName()));
    }

    public static DefaultFormatter forFile(File file) {
        return fromFile(file);
    }

    /** The name with this kind's suffix when asked. */
    public String format(String name, boolean withSuffix) {
        return withSuffix ? name + getSuffix() : name;
    }

    public static String[] extensions(List<DefaultFormatter> formats) {
        return formats.stream().map(DefaultFormatter::getExtension).toArray(String[]::new);
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public String getSuffix() {
        return "." + extension;
    }

    /** A kind given by its extension needs no setting up. */
    public void init() {
    }

    /** The suffix, as paths are built from it. */
    @Override
    public String toString() {
        return getSuffix();
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(extension.toLowerCase());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DefaultFormatter && ((DefaultFormatter) other).extension.equalsIgnoreCase(extension);
    }

    @Override
    public int hashCode() {
        return extension.toLowerCase().hashCode();
    }
}
