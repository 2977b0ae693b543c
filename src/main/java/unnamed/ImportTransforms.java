package unnamed;

import java.nio.file.Path;

/** The transform an import gives to what it reads. */
public final class ImportTransforms {

    private ImportTransforms() {
    }

    /**
     * The transform for a file read with that handler and type into the document: a scale by the unit's factor
     * (metres per unit); the other arguments are taken as they come.
     */
    public static c.Scale compute(ImportHandler handler, Path file, Option type, double unitFactor, Document3 document) {
        final c.AffineMatrix matrix = new c.AffineMatrix();
        matrix.setIdentity();
        matrix.m00 = (float) unitFactor;
        matrix.m11 = (float) unitFactor;
        matrix.m22 = (float) unitFactor;
        return new c.Scale(matrix);
    }
}
