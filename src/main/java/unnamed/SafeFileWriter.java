package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes a file safely: the bytes go to a temporary file beside it that replaces the file when closed, so the file is
 * never seen half written. When appending, the bytes are added to the end of the file itself.
 */
public class SafeFileWriter extends OutputStream {

  private final File target;
  private final File temp;
  private final OutputStream out;

  /** Fails at once on an encoding the platform lacks. */
  public SafeFileWriter(File target, String encoding, boolean append) throws IOException {
    Charset.forName(encoding);
    this.target = target;
    if (append) {
      this.temp = null;
      this.out = new FileOutputStream(target, true);
    } else {
      this.temp = File.createTempFile(target.getName(), null, target.getAbsoluteFile().getParentFile());
      this.out = new FileOutputStream(temp);
    }
  }

  @Override
  public void write(int b) throws IOException {
    out.write(b);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    out.write(b, off, len);
  }

  @Override
  public void flush() throws IOException {
    out.flush();
  }

  @Override
  public void close() throws IOException {
    out.close();
    if (temp != null && temp.exists()) {
      Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }
}
