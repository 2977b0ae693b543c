package unnamed;

import java.text.MessageFormat;

/** A message for the user: a key, translated when shown, and the values put into it. */
public class Messages {

    public static final Messages FATAL_ERROR = new Messages("");

    private final String key;

    private final Object[] arguments;

    public Messages(String key, Object... arguments) {
        this.key = key;
        this.arguments = arguments;
    }

    public static String format(String key, Object... arguments) {
        return arguments.length == 0 ? Localizer.translate(key) : MessageFormat.format(Localizer.translate(key), arguments);
    }

    public static String get(String key, Object... arguments) {
        return format(key, arguments);
    }

    @Override
    public String toString() {
        return format(key, arguments);
    }
}
