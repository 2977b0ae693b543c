package unnamed;

import java.util.Locale;

/** The language choice after the first run: it keeps the language it is given. */
public class LanguageDialog extends LanguageChooser {

    public LanguageDialog() {
        super(null, null, Locale.getDefault().getLanguage());
    }

    public void setDefaultLanguage(String language) {
        languageBox.setSelectedItem(language);
    }

    public String getSelectedLanguage() {
        return (String) languageBox.getSelectedItem();
    }
}
