package unnamed;

import java.io.File;
import java.io.IOException;

/** Checks the files given to an import. */
public final class Verifier {

    private Verifier() {
    }

    /**
     * Whether the export folder's archive, {@code <folder><suffix>}, is whole: a zip archive whose every entry reads
     * back with the right checksum. The archive carries no signature of its own, so the expected one is only logged.
     */
    public static Boolean verify(java.nio.file.Path folder, String expectedSignature, Formatter format) {
        final File archive = new File(folder.toString() + format.getSuffix());
        AppLog.logger.debug(expectedSignature);
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(archive)) {
            final java.util.Enumeration<? extends java.util.zip.ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                final java.util.zip.ZipEntry entry = entries.nextElement();
                try (java.util.zip.CheckedInputStream in = new java.util.zip.CheckedInputStream(
                        zip.getInputStream(entry), new java.util.zip.CRC32())) {
                    in.transferTo(java.io.OutputStream.nullOutputStream());
                    if (in.getChecksum().getValue() != entry.getCrc()) {
                        throw new java.util.zip.ZipException(entry.getName());
                    }
                }
            }
            return Boolean.TRUE;
        } catch (IOException e) {
            AppLog.logger.warn(AppLog.stackTrace(e));
            return Boolean.FALSE;
        }
    }

    /** Whether the path is a readable, non-empty file; a path that cannot be read throws. */
    public static boolean isValid(String path) throws IOException {
        final File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        if (!file.canRead()) {
            throw new IOException(path);
        }
        return file.length() > 0;
    }
}
