package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/** Talks to the user through plain streams when there is no console. */
public final class ProcessRunner {

    private ProcessRunner() {
    }

    /** Shows the text and waits for a key; false when the input has ended. */
    public static boolean confirm(InputStream in, String text, PrintStream out) {
        out.println(text);
        try {
            return in.read() != -1;
        } catch (IOException exception) {
            return false;
        }
    }

    /** Reads one line, without its end; empty at the end of the input. */
    public static String readLine(InputStream in) throws IOException {
        final StringBuilder line = new StringBuilder();
        int next = in.read();
        while (next != -1 && next != '\n') {
            if (next != '\r') {
                line.append((char) next);
            }
            next = in.read();
        }
        return line.toString().trim();
    }
}
