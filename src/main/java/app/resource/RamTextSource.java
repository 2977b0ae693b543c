package app.resource;

import java.io.IOException;
import java.util.Objects;

import unnamed.AppLog;

/**
 * Load all chars to ram
 */
class RamTextSource extends AbstractSource {
    private static final String[] strings;

    public RamTextSource(ValueHolder valueHolder, Environment environment) {
        super(environment);
        if (valueHolder.hasValue() && valueHolder.value instanceof String) {
            setText((String) valueHolder.value);
        } else {
            throw new IllegalArgumentException(strings[5]);
        }
    }

    @Override
    public synchronized void setFlushWarning(boolean flag) {
        if (flag) {
            AppLog.log.warn(strings[2]);
        }
    }

    @Override
    public StorageType getStorageType() {
        return StorageType.RAM;
    }

    @Override
    protected <R> boolean matchesOther(Source<R> source) {
        return source instanceof RamTextSource && Objects.equals(getText(), ((RamTextSource) source).getText());
    }


    @Override
    public long getSize(boolean calculate) {
        return getText() == null ? 0 : getText().getBytes().length;
    }

    @Override
    public String toString() {
        return new StringBuilder(strings[0])
                .append(super.toString())
                .append(getText() != null ? new StringBuilder(strings[3]).append(getText()).toString() : strings[4])
                .toString();
    }

    @Override
    protected String readText() throws IOException {
        throw new UnsupportedOperationException(strings[1]);
    }

    @Override
    public int getLength() {
        return getText().length();
    }

    @Override
    void onInit() {

    }

    @Override
    public boolean hasContent() {
        return getText() != null;
    }

    @Override
    public ValueHolder toValue() {
        return new ValueHolder(getText());
    }

    static {
        final String[] decoded = new String[6];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = 23;
        int index = -1;
        int key = 49;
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
                        mask = 119;
                        break;
                    case 1:
                        mask = 126;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    case 4:
                        mask = 14;
                        break;
                    case 5:
                        mask = 16;
                        break;
                    default:
                        mask = 17;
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
            chunkLength = 14;
            index = -1;
            key = 119;
            lastPart = true;
        }
        strings = decoded;
    }
}
