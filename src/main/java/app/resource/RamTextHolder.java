package app.resource;

import java.io.IOException;
import java.util.Objects;

import unnamed.AppLog;

/**
 * Load all chars to ram
 */
class RamTextHolder extends AbstractSource {
    private static final String[] strings;

    public RamTextHolder(ValueHolder valueHolder, Environment environment) {
        super(environment);
        if (valueHolder.hasValue() && valueHolder.value instanceof String) {
            setText((String) valueHolder.value);
        } else {
            throw new IllegalArgumentException(strings[1]);
        }
    }

    @Override
    public synchronized void setFlushWarning(boolean flag) {
        if (flag) {
            AppLog.log.warn(strings[5]);
        }
    }

    @Override
    public StorageType getStorageType() {
        return StorageType.RAM;
    }

    @Override
    protected <R> boolean matchesOther(Source<R> source) {
        return source instanceof RamTextHolder && Objects.equals(getText(), ((RamTextHolder) source).getText());
    }


    @Override
    public long getSize(boolean calculate) {
        return getText() == null ? 0 : getText().getBytes().length;
    }

    @Override
    public String toString() {
        return new StringBuilder(strings[3])
                .append(super.toString())
                .append(getText() != null ? new StringBuilder(strings[2]).append(getText()).toString() : strings[4])
                .toString();
    }

    @Override
    protected String readText() throws IOException {
        throw new UnsupportedOperationException(strings[0]);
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
        int chunkLength = 43;
        int index = -1;
        int key = 122;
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
                        mask = 89;
                        break;
                    case 1:
                        mask = 69;
                        break;
                    case 2:
                        mask = 26;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 127;
                        break;
                    case 5:
                        mask = 117;
                        break;
                    default:
                        mask = 53;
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
            key = 122;
            lastPart = true;
        }
        strings = decoded;
    }
}
