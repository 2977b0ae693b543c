package app.resource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.util.Strings;

import annotation.NonNull;
import unnamed.AppLog;

/**
 * Source whose text is read from a delegate stream
 */
public class StreamTextSource extends AbstractSource implements Subscriber<StreamProvider> {

    @NonNull
    private final Subscription delegate;
    private static final String[] strings;

    protected StreamTextSource(ValueHolder valueHolder, Environment environment) {
        super(environment);
        if (valueHolder.hasValue())
            throw new IllegalArgumentException(strings[1]);
        // init delegate
        final Subscriber<Integer> limit = Subscriber.of(new Integer(1));
        delegate = Environment.sources
                .find(valueHolder)
                .open(limit);
        Objects.requireNonNull(delegate, strings[4] + valueHolder.toString());
        delegate.subscribe(this);
        delegate.request(limit);
    }

    @Override
    public StorageType getStorageType() {
        return delegate.getStorageType();
    }


    @Override
    protected String readText() throws IOException {
        return readAll(delegate.getProvider());
    }


    @Override
    String readAll(StreamProvider streamProvider) {
        try (BufferedReader is = new BufferedReader(new InputStreamReader(streamProvider.openStream()))) {
            return is.lines().collect(Collectors.joining(Strings.LINE_SEPARATOR));
        } catch (IOException e) {
            AppLog.log.error(AppLog.format(e));
        }
        return null;
    }

    @Override
    protected <R> boolean matchesOther(Source<R> source) {
        return source instanceof StreamTextSource
                && delegate.matchesOther(((StreamTextSource) source).delegate);
    }


    @Override
    public long getSize(boolean calculate) {
        return delegate.getSize(calculate);
    }

    @Override
    public long getCapacity() {
        return delegate.getCapacity();
    }

    @Override
    public String toString() {
        return new StringBuilder(strings[0])
                .append(super.toString())
                .append(strings[3])
                .append(delegate == null ? strings[2] : delegate.toString())
                .toString();
    }


    @Override
    public boolean hasContent() {
        return delegate.hasContent();
    }

    @Override
    public boolean accepts(Source<? extends StreamProvider> source) {
        return isOpen();
    }

    @Override
    public int getLength() {
        return getText() == null ? 0 : getText().length();
    }

    @Override
    public ValueHolder toValue() {
        return ValueHolder.of(delegate.toValue());
    }

    static {
        final String[] decoded = new String[5];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = 7;
        int index = -1;
        int key = 16;
        boolean lastPart = false;
        while (true) {
            if (encoded.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            final char[] ch = encoded.substring(++index, index + chunkLength).toCharArray();
            int j = 0;
            // decrypt
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 61;
                        break;
                    case 1:
                        mask = 112;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 63;
                        break;
                    case 4:
                        mask = 123;
                        break;
                    case 5:
                        mask = 93;
                        break;
                    default:
                        mask = 2;
                        break;
                }
                ch[j] = (char) (ch[j] ^ (key ^ mask));
                j++;
            } while (j < ch.length);
            decoded[count++] = new String(ch).intern();
            if ((index += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(index);
                continue;
            }
            if (lastPart) {
                break;
            }
            // switch over to the second encoded block
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = 6;
            index = -1;
            key = 68;
            lastPart = true;
        }
        strings = decoded;
    }
}
