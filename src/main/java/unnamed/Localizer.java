package unnamed;

import java.util.Locale;

/** Translates the program's message keys into the chosen language; the program ships no translation table, so a key stands for itself. */
public final class Localizer {

    private static Locale locale = Locale.getDefault();

    private Localizer() {
    }

    public static void init() {
        locale = Locale.getDefault();
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    public static String translate(String key) {
        return key;
    }

    public static String getText(String key) {
        return translate(key);
    }

    public static String get(String key) {
        return translate(key);
    }

    public static Locale getLocale() {
        return locale;
    }

    public static String localize(String key) {
        return translate(key);
    }

    public static String f(String key) {
        return translate(key);
    }

    public static String getMessage(String key) {
        return translate(key);
    }

    public static Locale currentLocale() {
        return getLocale();
    }
}
