package unnamed;

import java.io.File;

/** Reads one kind of model file into the program, with the import options that kind allows. */
public interface ImportHandler {

    /** Whether what it reads can be the document's primary model. */
    boolean isPrimary();

    boolean canImport(File file);

    /** Whether the unit and type stay as the file gives them. */
    boolean isLocked();

    /** Whether the read parts are placed on their own. */
    boolean isAuto();
}
