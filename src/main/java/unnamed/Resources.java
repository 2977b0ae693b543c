package unnamed;

import java.util.Locale;

/** Sets the language of the program's messages and formats. */
public final class Resources {

    private Resources() {
    }

    /** Lets the observer hear of the changes of the observable (a quantity's unit, {@link QuantityKind#f()}). */
    @SuppressWarnings("deprecation")
    public static void a(java.util.Observer observer, java.util.Observable observable) {
        observable.addObserver(observer);
    }

    /** The quantity in the text in the present unit, or null when the text holds no number. */
    public static Measure<LengthUnit> a(String text, QuantityKind kind) {
        final Double value = LengthUnit.parse(text);
        return value == null ? null : new Measure<>(LengthUnit.current(), value.doubleValue());
    }

    public static void loadMessages(Locale locale) {
        Localizer.setLocale(locale);
    }

    /** Messages and formats in the language of the locale. */
    public static void setLocale(Locale locale) {
        loadMessages(locale);
        loadFormats(locale);
        for (LocaleListener listener : listeners) {
            listener.localeChanged();
        }
    }

    private static final java.util.List<LocaleListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Tells the listener of each change of the language. */
    public static void addListener(LocaleListener listener) {
        listeners.add(listener);
    }

    public static void loadFormats(Locale locale) {
        Locale.setDefault(Locale.Category.FORMAT, locale);
    }
}
