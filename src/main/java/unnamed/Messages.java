package unnamed;

import java.text.MessageFormat;

/** A message for the user: a key, translated when shown, and the values put into it. */
public class Messages {

    public static final Messages FATAL_ERROR = new Messages("");

    /** The message with no text. */
    public static final Messages EMPTY = new Messages("");

    public static final Messages DEFAULT = EMPTY;

    /** The message kind of a tooltip button; no text of its own. */
    public static final Messages TOOLTIP = EMPTY;

    /** The program's bundle of messages, to which its buttons belong. */
    public static final Messages BUNDLE = new Messages("");

    /** The title of the map panel (hidden text). */
    public static final Messages MAP_PANEL = EMPTY;

    private final String key;

    private final Object[] arguments;

    public Messages(String key, Object... arguments) {
        this.key = key;
        this.arguments = arguments;
    }

    public static String format(String key, Object... arguments) {
        return arguments.length == 0 ? Localizer.translate(key) : MessageFormat.format(Localizer.translate(key), arguments);
    }

    public static String getString(String key) {
        return format(key);
    }

    public static String get(String key, Object... arguments) {
        return format(key, arguments);
    }

    public static String a(String key, Object... arguments) {
        return format(key, arguments);
    }

    /** A message without a key (new Messages(null, text)) is its text as it is. */
    @Override
    public String toString() {
        return key == null && arguments.length == 1 ? String.valueOf(arguments[0]) : format(key, arguments);
    }
}
