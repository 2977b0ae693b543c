package unnamed;

import java.io.FileFilter;

/** A filter of files by their kind. */
public interface Formatter extends FileFilter {
}
