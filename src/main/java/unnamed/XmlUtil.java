package unnamed;

import org.w3c.dom.Element;

/** Reads typed attributes of XML elements. */
public final class XmlUtil {

    private XmlUtil() {
    }

    /** The attribute's text, or {@code null} when the element does not have it. */
    public static String getString(Element el, String name) {
        return el.hasAttribute(name) ? el.getAttribute(name) : null;
    }

    /** The attribute as an int, 0 when the element does not have it. */
    public static int getInt(Element el, String name) {
        final String text = getString(el, name);
        return Checks.isBlank(text) ? 0 : Integer.parseInt(text.trim());
    }

    /** The attribute as a double, {@code defaultValue} when the element does not have it. */
    public static double getDouble(Element el, String name, double defaultValue) {
        final String text = getString(el, name);
        return Checks.isBlank(text) ? defaultValue : Double.parseDouble(text.trim());
    }
}
