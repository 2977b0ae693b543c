package unnamed;

import java.net.URLEncoder;
import java.nio.charset.Charset;

/** Helpers for file names. */
public final class FileNames {

    private FileNames() {
    }

    /** The file name URL-encoded with the named character set. */
    public static String encode(String name, String charsetName) {
        return URLEncoder.encode(name, Charset.forName(charsetName));
    }
}
