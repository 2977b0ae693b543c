package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Reads the program's config files into a settings map, and writes attributes of its XML files. */
public final class ConfigFileReader {

    private ConfigFileReader() {
    }

    /**
     * Puts the entries of the config file (properties form, one {@code key=value} a line) into {@code settings},
     * over those already there.
     *
     * @return the text of the file
     * @throws java.io.UncheckedIOException when the file cannot be read
     */
    public static String read(File file, PropertyMap settings) {
        final String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        settings.load(text);
        return text;
    }

    /** The number of a config value; 0 when the value is blank. */
    public static Float toFloat(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0.0f;
        }
        return Float.valueOf(text.trim());
    }

    /** Sets the attribute {@code name} of the element to {@code value}. */
    public static void setAttribute(Document doc, Element el, String name, String value) {
        final Attr attribute = doc.createAttribute(name);
        attribute.setValue(value);
        el.setAttributeNode(attribute);
    }

    /** Sets the attribute {@code name} of the element to the path, when there is one. */
    public static void setPathAttribute(Document doc, Element el, String name, Path path) {
        if (path != null) {
            setAttribute(doc, el, name, path.toString());
        }
    }
}
