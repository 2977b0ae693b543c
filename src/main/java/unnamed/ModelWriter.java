package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes a part of the scene for an export: its model text, then the archive of the export folder. */
public final class ModelWriter {

    private ModelWriter() {
    }

    /**
     * The payload of the export: the source's model as text, one value a line: its display name, revision, creation
     * and modification times (ms), whether it is an item, the archive's name, the client id, the tag and the sharing
     * flag. Progress goes to {@code progress} (0 at the start, 1 at the end). Null without a source.
     * The flags {@code withItems}, {@code strict}, {@code verbose} and {@code last} are taken as they come: the code
     * does not show what they choose.
     */
    public static byte[] write(Component2 source, boolean withItems, boolean isItem, String zipName, Path destDir, String fileName,
            Formatter format, String clientId, String tag, AppContext2 context, boolean sharing,
            BiConsumer<Float, String> progress, boolean strict, boolean verbose, boolean last) {
        if (source == null) {
            return null;
        }
        if (progress != null) {
            progress.accept(0f, fileName);
        }
        final String text = Stream.of(source.getDisplayName(), source.getRevision(), time(source.getCreationDate()),
                time(source.getModificationDate()), isItem, Checks.isEmpty(zipName) ? fileName + format.getSuffix() : zipName,
                clientId, tag, sharing).map(String::valueOf).collect(Collectors.joining("\n", "", "\n"));
        if (progress != null) {
            progress.accept(1f, fileName);
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static Long time(Date date) {
        return date == null ? null : date.getTime();
    }

    /** Packs every file in the export folder (paths kept) into the archive beside it, {@code <folder><suffix>}. */
    public static void finish(Component2 source, File destDir) throws IOException {
        final File archive = new File(destDir.getAbsolutePath() + ReportWriter.defaultFormat.getSuffix());
        final Path root = destDir.toPath();
        final List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        try (OutputStream out = Files.newOutputStream(archive.toPath()); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
    }
}
