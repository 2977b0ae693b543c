package unnamed;

import java.io.FileFilter;

/** A filter of files by their kind. */
public interface Formatter extends FileFilter {

    default boolean accepts(java.io.File file) {
        return accept(file);
    }

    /** The file name suffix of the kind, with its dot; none for a filter that is no one kind. */
    default String getSuffix() {
        return "";
    }
}
