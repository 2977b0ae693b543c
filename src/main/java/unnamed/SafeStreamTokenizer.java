/*
 * Tokenizes text from a Reader it keeps, so callers can later close that Reader via closeReader,
 * which reports success.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StreamTokenizer;

public class SafeStreamTokenizer extends StreamTokenizer {

    private Reader reader;

    public SafeStreamTokenizer(Reader reader) {
        super(reader);
        this.reader = reader;
    }

    @Deprecated
    public SafeStreamTokenizer(InputStream inputStream) {
        super(inputStream);
        // Always throws after super runs, so no stream-built instance exists.
        throw new UnsupportedOperationException();
    }

    public boolean closeReader() {
        try {
            if (reader != null) {
                reader.close();
                // Cleared so repeated calls skip closing and return true.
                reader = null;
            }
            return true;
        } catch (IOException ioException) {
            AppLog.logger.debug(AppLog.format(ioException));
            return false;
        }
    }
}
