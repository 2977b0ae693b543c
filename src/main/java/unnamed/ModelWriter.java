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
                time(source.getModificationDate()), isItem, Checks.isEmpty(zipName)
                        ? fileName + (format == null ? ReportWriter.defaultFormat.getSuffix() : format.getSuffix()) : zipName,
                clientId, tag, sharing).map(String::valueOf).collect(Collectors.joining("\n", "", "\n"));
        if (progress != null) {
            progress.accept(1f, fileName);
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The payload of a cell's exported object, written as an item under the archive name {@code zipName}; the first
     * flag chooses the items as in the full form.
     */
    public static byte[] write(CellValue cell, boolean withItems, boolean isItem, boolean sharing, String zipName, String fileName) {
        return write(cell.getExport(), withItems, isItem, zipName, null, fileName, null, null, null, null, sharing, null, false, false, true);
    }

    /**
     * Writes the header of a model stream: the kind, version, flags, prefix, comment, source and meta text (null as
     * empty), then the name of the model. A failed write is logged.
     */
    public static void writeHeader(String kind, String version, int flags, String prefix, String comment, String source,
            String meta, AppContext2 context, java.io.DataOutputStream out, String rootName) {
        try {
            for (String text : new String[] {kind, version}) {
                out.writeUTF(text == null ? "" : text);
            }
            out.writeInt(flags);
            for (String text : new String[] {prefix, comment, source, meta, rootName}) {
                out.writeUTF(text == null ? "" : text);
            }
        } catch (IOException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }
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

    /** A child entry of that name. */
    public static Object create(String name) {
        return name;
    }

    /** Adds the entry to the list and gives the list. */
    @SuppressWarnings("unchecked")
    public static List append(List list, Object entry) {
        list.add(entry);
        return list;
    }

    /** Gives the shape the geometry. */
    public static void applyGeometry(org.jogamp.java3d.Shape3D shape, Object geometry) {
        shape.setGeometry((org.jogamp.java3d.Geometry) geometry);
    }
}
