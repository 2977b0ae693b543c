package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/** Reads and writes back the XML files of the project, keeping a {@link FileEntry} of each. */
public final class FileStore2 {

  private FileStore2() {
  }

  /** The entry of an existing XML file: UTF-8 text, written over (not appended), its whole length read. */
  public static FileEntry open(File file) throws IOException {
    if (!file.isFile()) {
      throw new FileNotFoundException(file.getPath());
    }
    final FileEntry entry = new FileEntry(file.toPath());
    entry.encoding = StandardCharsets.UTF_8.name();
    entry.append = false;
    entry.fileLength = file.length();
    entry.byteCount = file.length();
    entry.setModificationDate(new Date(file.lastModified()));
    return entry;
  }

  /** The text of the file's first {@code byteCount} bytes, in the entry's encoding. */
  public static String readStream(File file, FileEntry entry) throws IOException {
    final byte[] bytes = new byte[(int) entry.byteCount];
    try (InputStream in = Files.newInputStream(file.toPath())) {
      final int read = in.readNBytes(bytes, 0, bytes.length);
      if (read < bytes.length) {
        throw new IOException(file.getPath());
      }
    }
    return new String(bytes, Charset.forName(entry.encoding));
  }

  /** The XML text as a DOM document, or null when it is not well-formed. */
  public static Document parseDocument(String xml) {
    try {
      return FileLoader.builder()
          .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    } catch (SAXException | IOException | ParserConfigurationException e) {
      Log.logger.warn(Log.describe(e));
      return null;
    }
  }

  /** Records the rewrite in the entry; throws when the file does not hold what was written. */
  public static void save(File file, FileEntry entry) throws IOException {
    final long expected = entry.append ? entry.fileLength : entry.byteCount;
    if (!file.isFile() || file.length() != expected) {
      throw new IOException(file.getPath());
    }
    entry.setUpdateDate(new Date());
    entry.setModificationDate(new Date(file.lastModified()));
  }
}
