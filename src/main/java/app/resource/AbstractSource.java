package app.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** A source of text: the text is read once, on first use, unless it is set beforehand. */
public abstract class AbstractSource implements Source<String> {
    private final Environment environment;
    private String text;
    private boolean initialized;

    protected AbstractSource(Environment environment) {
        this.environment = environment;
    }

    /** The text, read by {@link #onInit()} on first use. */
    public synchronized String getText() {
        if (!initialized) {
            onInit();
            initialized = true;
        }
        return text;
    }

    protected synchronized void setText(String text) {
        this.text = text;
        this.initialized = true;
    }

    /** Whether the source still waits for its text to be read. */
    public synchronized boolean isOpen() {
        return !initialized;
    }

    /** Sources that keep no unsaved text have nothing to warn of. */
    public synchronized void setFlushWarning(boolean flag) {
    }

    public abstract StorageType getStorageType();

    protected abstract <R> boolean matchesOther(Source<R> source);

    public abstract long getSize(boolean calculate);

    public long getCapacity() {
        return getSize(false);
    }

    protected abstract String readText() throws IOException;

    public abstract int getLength();

    public abstract boolean hasContent();

    public abstract ValueHolder toValue();

    /** Reads the text of the source. */
    void onInit() {
        try {
            setText(readText());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** All the text of the provider's stream. */
    String readAll(StreamProvider streamProvider) throws IOException {
        try (InputStream in = streamProvider.openStream()) {
            return new String(in.readAllBytes());
        }
    }
}
