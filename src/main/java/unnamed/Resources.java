package unnamed;

import java.util.Locale;

/** Sets the language of the program's messages and formats. */
public final class Resources {

    private Resources() {
    }

    public static void loadMessages(Locale locale) {
        Localizer.setLocale(locale);
    }

    /** Messages and formats in the language of the locale. */
    public static void setLocale(Locale locale) {
        loadMessages(locale);
        loadFormats(locale);
    }

    public static void loadFormats(Locale locale) {
        Locale.setDefault(Locale.Category.FORMAT, locale);
    }
}
