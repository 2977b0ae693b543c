/*
 * Collects files into one zip whose comment is the program's version, and reads that version and
 * the file time back from a zip written earlier. A caller sets the base directory and properties
 * and adds files before calling writeTo; open builds an instance for reading, with only version
 * and timestamp set.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** A zip backup of files: the program's version as its comment, the properties on each entry. */
public class Archive {

    /**
     * The files to write, in the order they were added; each becomes one entry.
     */
    private final List<Path> paths = new ArrayList<>();

    private final Properties properties = new Properties();

    /**
     * Entry names are the files' paths relative to this directory, so writeTo needs it set first.
     */
    private Path baseDir;

    private String version;

    private Date timestamp;

    public static Archive fromFile(File file) throws IOException {
        if (!file.exists()) {
            throw new IOException(file.toString());
        }
        final Archive archive = new Archive();
        archive.baseDir = file.toPath().getParent();
        return archive;
    }

    /** The archive written before at {@code path}, or null when there is none. */
    public static Archive open(Path path) throws IOException {
        if (!path.toFile().isFile()) {
            return null;
        }
        final Archive archive = new Archive();
        try (ZipFile zip = new ZipFile(path.toFile())) {
            // The zip comment, where writeTo puts the program's version.
            archive.version = zip.getComment();
        }
        archive.timestamp = new Date(Files.getLastModifiedTime(path).toMillis());
        return archive;
    }

    public void setBaseDir(Path baseDir) {
        this.baseDir = baseDir;
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public void add(Path path) {
        paths.add(path);
    }

    public String getVersion() {
        return version;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /** Writes the archive; false when it cannot be written. */
    public boolean writeTo(Path target) {
        try (OutputStream out = Files.newOutputStream(target); ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setComment(SystemInfo.getVersion());
            for (Path path : paths) {
                // For example, with base /data and file /data/a/b.txt the entry is named a/b.txt.
                final ZipEntry entry = new ZipEntry(baseDir.relativize(path).toString());
                // Every entry carries the same comment, the text form of all the properties.
                entry.setComment(properties.toString());
                zip.putNextEntry(entry);
                Files.copy(path, zip);
                zip.closeEntry();
            }
            return true;
        } catch (IOException exception) {
            AppLog.logger.error(AppLog.stackTrace(exception));
            return false;
        }
    }
}
