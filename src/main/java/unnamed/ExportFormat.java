package unnamed;

import java.io.File;

/** The kinds of model files the import reads, each known by its file extension (its name in lower case). */
public enum ExportFormat implements ImportHandler {
    ATT,
    CSV,
    DATAL,
    EDF_DIPDE,
    MSZ,
    OBJ,
    PDMSRF,
    RVM,
    VSZ,
    XML;

    /** Whether the file (or file name) ends with this kind's extension. */
    public boolean matches(File file) {
        return matches(file.getName());
    }

    boolean matches(String name) {
        return name.toLowerCase().endsWith("." + name().toLowerCase()) || name.equalsIgnoreCase(name());
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public boolean canImport(File file) {
        return matches(file) && file.canRead();
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public boolean isAuto() {
        return true;
    }
}
